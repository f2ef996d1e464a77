/*
 * Checks which networks Fluffy counts as restricted and what its permission check returns for a
 * wildcard request; the static helpers wildcard and codes also serve ServerTest.
 */
package edu.sc.seis.darkMagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfNetwork.NetworkId;
import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.iris.Fissures.Time;

import java.util.Properties;

import org.junit.Test;

public class FluffyTest {

    @Test
    public void youngTemporaryNetworksNeedClientPasswords() {
        MockFluffyController mock = new MockFluffyController(new Properties(), "darkMagic", null);
        Fluffy fluffy = new Fluffy(null, 0);
        Fluffy.setController(mock);
        Properties passwords = new Properties();
        // The key is the prefix given to the mock, a dot, and formatNetworkYear of the network.
        passwords.setProperty("darkMagic." + Fluffy.formatNetworkYear(new NetworkId("XY", mock.shortAgo)), "secret");
        Fluffy.setPasswordProps(passwords);
        assertTrue(fluffy.isRestricted(new NetworkId("XY", mock.shortAgo)));
        assertFalse(fluffy.isRestricted(new NetworkId("XY", mock.longAgo)));
        assertFalse(fluffy.isRestricted(new NetworkId("IU", mock.shortAgo)));
        assertEquals("IU II US XY XD", codes(fluffy.checkPermission(wildcard())));
    }

    @Test
    public void detailedVersion() {
        assertEquals("edu.sc.seis:darkMagic:0.1beta Mon Apr 25 15:56:01 EDT 2011", BuildVersion.getDetailedVersion());
    }

    /**
     * One filter for network "*", station U02B, site 00, channel HHE, with begin, start and end at
     * one instant.
     */
    static RequestFilter[] wildcard() {
        Time time = new Time("2011-01-04T16:23:25.0000Z", -1);
        return new RequestFilter[] {new RequestFilter(new ChannelId(new NetworkId("*", time), "U02B", "00", "HHE", time),
                                                      time,
                                                      time)};
    }

    /**
     * Joins network codes in array order with single spaces, keeping duplicates: IU then XY gives
     * "IU XY".
     */
    static String codes(RequestFilter[] filters) {
        String out = "";
        for(int i = 0; i < filters.length; i++) {
            out += " " + filters[i].channel_id.network_id.network_code;
        }
        return out.trim();
    }
}
