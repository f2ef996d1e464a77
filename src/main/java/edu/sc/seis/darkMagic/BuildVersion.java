/*
 * Fixed build metadata held as constants and exposed through static getters.
 */
package edu.sc.seis.darkMagic;

public class BuildVersion {

    private static final String version = "0.1beta";

    private static final String name = "darkMagic";

    private static final String group = "edu.sc.seis";

    private static final String date = "Mon Apr 25 15:56:01 EDT 2011";

    public static String getVersion() {
        return version;
    }

    public static String getName() {
        return name;
    }

    public static String getGroup() {
        return group;
    }

    public static String getDate() {
        return date;
    }

    /**
     * Joins group, name and version with colons and appends the build date after a space, giving
     * edu.sc.seis:darkMagic:0.1beta followed by the date.
     */
    public static String getDetailedVersion() {
        return getGroup() + ":" + getName() + ":" + getVersion()
                + " " + getDate();
    }
}
