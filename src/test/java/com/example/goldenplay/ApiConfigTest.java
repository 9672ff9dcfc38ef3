/*
 * Checks that ApiConfig's getters follow the server picked by switchToNextServer, that two
 * switches wrap back to index 0, and that PLACE_BET_URL stays on the primary. Expected URLs are
 * built from the goldenplay.primary and goldenplay.backup system properties, and the @After reset
 * stops a switched server leaking into other tests.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ApiConfigTest {

    @After
    public void backToPrimary() {
        ApiConfig.resetToPrimaryServer();
    }

    @Test
    public void gettersFollowTheCurrentServerWhileConstantsStayOnThePrimary() {
        String primary = System.getProperty("goldenplay.primary");
        assertEquals(primary + "api/users/login/", ApiConfig.getLoginUrl());

        ApiConfig.switchToNextServer();
        assertEquals(System.getProperty("goldenplay.backup") + "api/users/place_bet/", ApiConfig.getPlaceBetUrl());
        assertEquals(primary + "api/users/place_bet/", ApiConfig.PLACE_BET_URL);

        ApiConfig.switchToNextServer();
        assertEquals(0, ApiConfig.getCurrentServerIndex());
        assertEquals(primary + "api/cashback/", ApiConfig.getCashbackOfferUrl());

        ApiConfig.switchToNextServer();
        // A third switch comes first so the reset is shown working from a server other than the
        // primary.
        ApiConfig.resetToPrimaryServer();
        assertEquals(primary, ApiConfig.getBaseUrl());
    }
}
