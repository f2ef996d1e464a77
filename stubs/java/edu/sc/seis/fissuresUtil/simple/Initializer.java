// Stand-in for the fissuresUtil start helper: loads the properties files named on the command line.
package edu.sc.seis.fissuresUtil.simple;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Initializer {

    public static void init(String[] args) throws IOException {
        for(int i = 0; i < args.length; i++) {
            InputStream in = new FileInputStream(args[i]);
            props.load(in);
            in.close();
        }
    }

    public static Properties getProps() {
        return props;
    }

    private static Properties props = new Properties();
}
