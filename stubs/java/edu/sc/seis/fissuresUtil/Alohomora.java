// Stand-in for the fissuresUtil password helper. Registered as an ORB initializer, it sends the
// password file named by the system property darkMagic.passwordFile in service context 3948.
package edu.sc.seis.fissuresUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.omg.CORBA.LocalObject;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitializer;

/**
 * Adds itself as client interceptor at ORB init; each request then carries the password file's raw
 * bytes, reread per request, if the system property is set. getPasswordProps reads the file named
 * in given properties.
 */
public class Alohomora extends LocalObject implements ORBInitializer, ClientRequestInterceptor {

    public static Properties getPasswordProps(Properties confProps) throws FileNotFoundException, IOException {
        String fileName = confProps.getProperty(PASSWORD_FILE);
        if(fileName == null) {
            throw new FileNotFoundException(PASSWORD_FILE + " is not set");
        }
        Properties passwords = new Properties();
        InputStream in = new FileInputStream(fileName);
        passwords.load(in);
        in.close();
        return passwords;
    }

    public void pre_init(ORBInitInfo info) {
        try {
            info.add_client_request_interceptor(this);
        } catch(DuplicateName e) {
            throw new RuntimeException(e);
        }
    }

    public void post_init(ORBInitInfo info) {}

    public void send_request(ClientRequestInfo info) {
        String fileName = System.getProperty(PASSWORD_FILE);
        if(fileName != null) {
            try {
                info.add_request_service_context(new ServiceContext(3948, Files.readAllBytes(Paths.get(fileName))), true);
            } catch(IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void send_poll(ClientRequestInfo info) {}

    public void receive_reply(ClientRequestInfo info) {}

    public void receive_exception(ClientRequestInfo info) {}

    public void receive_other(ClientRequestInfo info) {}

    public String name() {
        return "Alohomora";
    }

    public void destroy() {}

    public static final String PASSWORD_FILE = "darkMagic.passwordFile";
}
