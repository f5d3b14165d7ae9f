package com.bridenia.oxygen.models.sections;

/**
 * Element type of the section lists that SectionMetaListType and SectionMetaListTypeAlt name for Gson.
 */
public class SectionMeta {
}
