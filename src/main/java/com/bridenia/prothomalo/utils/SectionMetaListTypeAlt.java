/*
 * Captures the same ArrayList<SectionMeta> type as SectionMetaListType; its package-private
 * constructor limits creation to this package.
 */
package com.bridenia.prothomalo.utils;

import com.google.gson.reflect.TypeToken;
import com.bridenia.oxygen.models.sections.SectionMeta;

import java.util.ArrayList;

public final class SectionMetaListTypeAlt extends TypeToken<ArrayList<SectionMeta>> {
    SectionMetaListTypeAlt() {}
}
