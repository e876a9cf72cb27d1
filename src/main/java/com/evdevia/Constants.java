/*
 * Holds the site's base domain and the page addresses the app loads. As interface fields they are
 * implicitly public, static and final, so any class can read them through Constants.
 */
package com.evdevia;

public interface Constants {
    /**
     * Each page address sits under the /pda/ path of CONST_DOMAIN with apk=2 as its query string.
     * CONST_URL_LOGIN and CONST_URL_PANEL hold the same address, so a page added here should
     * follow the same form.
     */
    final String
            CONST_DOMAIN        = "https://www.dating-site.example",
            CONST_URL_HOME      = "https://www.dating-site.example/pda/?apk=2",
            CONST_URL_JOIN      = "https://www.dating-site.example/pda/join_form.php?apk=2",
            CONST_URL_TERMS     = "https://www.dating-site.example/pda/terms_of_use.php?apk=2",
            CONST_URL_PRIVACY   = "https://www.dating-site.example/pda/privacy.php?apk=2",
            CONST_URL_CONTACT   = "https://www.dating-site.example/pda/contact.php?apk=2",
            CONST_URL_LOGIN     = "https://www.dating-site.example/pda/member.php?apk=2",
            CONST_URL_LOGOUT    = "https://www.dating-site.example/pda/logout.php?apk=2",
            CONST_URL_PANEL     = "https://www.dating-site.example/pda/member.php?apk=2",
            CONST_URL_PROFILE   = "https://www.dating-site.example/pda/profile_edit.php?apk=2",
            CONST_URL_PHOTO     = "https://www.dating-site.example/pda/photo_edit.php?apk=2",
            CONST_URL_SEARCH    = "https://www.dating-site.example/pda/search.php?apk=2",
            CONST_URL_ONLINE    = "https://www.dating-site.example/pda/online.php?apk=2",
            CONST_URL_COMM      = "https://www.dating-site.example/pda/comm.php?apk=2",
            CONST_URL_MESSAGES  = "https://www.dating-site.example/pda/messages.php?apk=2",
            CONST_URL_INBOX     = "https://www.dating-site.example/pda/inbox.php?apk=2",
            CONST_URL_OUTBOX    = "https://www.dating-site.example/pda/outbox.php?apk=2",
            CONST_URL_ENCOUNTERS= "https://www.dating-site.example/pda/encounters.php?apk=2";
}
