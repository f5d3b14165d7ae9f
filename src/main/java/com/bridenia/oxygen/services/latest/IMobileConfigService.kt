/*
 * Declares two Retrofit GET calls that both send a JSON content-type header: one fetches menu
 * groups filtered by a title query, the other fetches the mobile config with no parameters.
 */
package com.bridenia.oxygen.services.latest

import com.bridenia.oxygen.models.config.menugroups.MenuGroup
import com.bridenia.oxygen.models.latest.config.ConfigModel

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface IMobileConfigService {
    /**
     * Callers may omit title, which then defaults to an empty string.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @GET("/v1/mobile/menu-groups")
    fun getMenuGroupsResponse(@Query("title") title: String = ""): Flowable<MenuGroup>

    @Headers("Content-Type: application/json; charset=utf-8")
    @GET("/v1/mobile/config")
    fun getMobileConfig(): Flowable<ConfigModel>
}
