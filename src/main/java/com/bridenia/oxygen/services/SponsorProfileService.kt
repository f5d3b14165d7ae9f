package com.bridenia.oxygen.services

/**
 * Shared instance held by the story header; the sponsor entity itself is fetched by the header.
 */
class SponsorProfileService private constructor() {

    companion object {
        private var sponsorProfileServiceInstance: SponsorProfileService? = null

        @Synchronized
        fun getInstance(): SponsorProfileService {
            if (sponsorProfileServiceInstance == null) {
                sponsorProfileServiceInstance = SponsorProfileService()
            }
            return sponsorProfileServiceInstance!!
        }
    }
}
