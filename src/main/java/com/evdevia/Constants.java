package com.evdevia;

public interface Constants {
    final String
            CONST_DOMAIN        = "http://www.dating-site.example",
            CONST_URL_HOME      = "http://www.dating-site.example/pda/?apk=2",
            CONST_URL_JOIN      = "http://www.dating-site.example/pda/join_form.php?apk=2",
            CONST_URL_TERMS     = "http://www.dating-site.example/pda/terms_of_use.php?apk=2",
            CONST_URL_PRIVACY   = "http://www.dating-site.example/pda/privacy.php?apk=2",
            CONST_URL_CONTACT   = "http://www.dating-site.example/pda/contact.php?apk=2",
            CONST_URL_LOGIN     = "http://www.dating-site.example/pda/member.php?apk=2",
            CONST_URL_LOGOUT    = "http://www.dating-site.example/pda/logout.php?apk=2",
            CONST_URL_PANEL     = "http://www.dating-site.example/pda/member.php?apk=2",
            CONST_URL_PROFILE   = "http://www.dating-site.example/pda/profile_edit.php?apk=2",
            CONST_URL_PHOTO     = "http://www.dating-site.example/pda/photo_edit.php?apk=2",
            CONST_URL_SEARCH    = "http://www.dating-site.example/pda/search.php?apk=2",
            CONST_URL_ONLINE    = "http://www.dating-site.example/pda/online.php?apk=2",
            CONST_URL_COMM      = "http://www.dating-site.example/pda/comm.php?apk=2",
            CONST_URL_MESSAGES  = "http://www.dating-site.example/pda/messages.php?apk=2",
            CONST_URL_INBOX     = "http://www.dating-site.example/pda/inbox.php?apk=2",
            CONST_URL_OUTBOX    = "http://www.dating-site.example/pda/outbox.php?apk=2",
            CONST_URL_ENCOUNTERS= "http://www.dating-site.example/pda/encounters.php?apk=2";
}
