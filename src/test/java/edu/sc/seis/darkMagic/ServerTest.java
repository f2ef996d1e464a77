/*
 * Every test shares the three static fields set once in startServers, and both processes are
 * destroyed after the last test. Order matters: the server starts only once port 6371 accepts
 * connections, and the data center is looked up only after the server's log says it is ready. The
 * password test changes a system property between calls, and the last two tests launch JVMs of
 * their own.
 */
package edu.sc.seis.darkMagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iris.Fissures.FissuresException;
import edu.iris.Fissures.IfSeismogramDC.DataCenter;
import edu.iris.Fissures.IfSeismogramDC.LocalSeismogram;
import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.iris.Fissures.model.AllVTFactory;
import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;
import edu.sc.seis.fissuresUtil.simple.Initializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA_2_3.ORB;

/** Starts the name server and the server as the README does, and asks them as a client would. */
public class ServerTest {

    @BeforeClass
    public static void startServers() throws Exception {
        nameServer = start("nameServer.log", "-DOAPort=6371", "-DOAIAddr=127.0.0.1", "-Djacorb.naming.db_dir=target",
                           "org.jacorb.naming.NameServer");
        // Polls every 200 ms and fails after 300 tries, about 60 seconds.
        for(int i = 0; !isListening(); i++) {
            assertTrue("name server started", i < 300);
            Thread.sleep(200);
        }
        server = start("server.log", "edu.sc.seis.cormorant.Start", "src/main/resources/server.prop");
        // Also fails at once if the server process has died, instead of waiting out the 300 tries.
        for(int i = 0; !read("server.log").contains("Start  - ready"); i++) {
            assertTrue("server started", i < 300 && server.isAlive());
            Thread.sleep(200);
        }
        // The value factories let the client ORB read returned valuetypes such as seismograms.
        Initializer.init(new String[] {"src/main/resources/client.prop"});
        ORB orb = (ORB)ORB.init(new String[0], Initializer.getProps());
        new AllVTFactory().register(orb);
        FissuresNamingService namingService = new FissuresNamingService(orb);
        namingService.setNameServiceCorbaLoc("corbaloc:iiop:127.0.0.1:6371/NameService");
        dataCenter = namingService.getSeismogramDC("edu/sc/seis/test", "thirdFloor");
    }

    @AfterClass
    public static void stopServers() {
        server.destroy();
        nameServer.destroy();
    }

    @Test
    public void youngTemporaryNetworkOnlyWithRightPassword() throws Exception {
        String right = "src/main/resources/client.passwords";
        // Every "=" becomes "=wrong", so each key stays but each value gains a prefix: "a=b"
        // becomes "a=wrongb".
        Files.write(Paths.get("target/wrong.passwords"),
                    new String(Files.readAllBytes(Paths.get(right))).replace("=", "=wrong").getBytes());
        // The test relies on this property being read for each call, as it changes between calls
        // on the same dataCenter.
        System.setProperty("darkMagic.passwordFile", right);
        assertEquals("IU II US XY XY XD", codes(dataCenter.retrieve_seismograms(FluffyTest.wildcard())));
        assertEquals("IU II US XY XY XD", FluffyTest.codes(dataCenter.available_data(FluffyTest.wildcard())));
        System.setProperty("darkMagic.passwordFile", "target/wrong.passwords");
        // A wrong password gives the same five codes as no password file at all, one XY fewer than
        // the right one.
        assertEquals("IU II US XY XD", codes(dataCenter.retrieve_seismograms(FluffyTest.wildcard())));
        System.clearProperty("darkMagic.passwordFile");
        assertEquals("IU II US XY XD", codes(dataCenter.retrieve_seismograms(FluffyTest.wildcard())));
        assertEquals("IU II US XY XD", FluffyTest.codes(dataCenter.available_data(FluffyTest.wildcard())));
    }

    @Test(expected = FissuresException.class)
    public void queueIsPassedToWrappedDataCenter() throws Exception {
        dataCenter.queue_seismograms(FluffyTest.wildcard());
    }

    @Test
    public void missingPasswordFileStopsStart() throws Exception {
        Properties props = new Properties();
        props.load(new FileInputStream("src/main/resources/server.prop"));
        // The server is pointed at a password file that does not exist and told to serve only
        // darkMagic.
        props.setProperty("darkMagic.passwordFile", "target/missing.passwords");
        props.setProperty("cormorant.servers", "darkMagic");
        props.store(new FileOutputStream("target/missing.prop"), null);
        // run fails unless Start exits within 60 seconds, so the missing file must end the
        // process, not only be logged.
        String log = run("missing.log", "edu.sc.seis.cormorant.Start", "target/missing.prop");
        assertTrue(log.contains("Unable to find darkmagic password file."));
    }

    @Test
    public void clientReceivesPermittedSeismograms() throws Exception {
        // The JDK reads jdk.net.hosts.file to resolve host names from that file instead of the
        // system resolver.
        String log = run("client.log", "-Djdk.net.hosts.file=src/main/resources/hosts",
                         "edu.sc.seis.darkMagic.Client", "src/main/resources/client.prop");
        assertTrue(log.contains("XY10"));
        assertTrue(log.contains("Station: U02B"));
        assertTrue(log.contains("received 6 seismograms"));
    }

    static String codes(LocalSeismogram[] seismograms) {
        RequestFilter[] filters = new RequestFilter[seismograms.length];
        for(int i = 0; i < seismograms.length; i++) {
            filters[i] = new RequestFilter(seismograms[i].channel_id, null, null);
        }
        return FluffyTest.codes(filters);
    }

    static Process start(String log, String... args) throws IOException {
        // The classpath is target/classes plus the trimmed text of target/classpath, which must
        // exist before any test runs.
        List command = new ArrayList(Arrays.asList("java", "-cp", "target/classes:" + read("classpath")));
        command.addAll(Arrays.asList(args));
        // Output and errors go to one file under target, replaced on each start; the process is
        // returned without waiting.
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("target/" + log)).start();
    }

    static String run(String log, String... args) throws Exception {
        assertTrue(start(log, args).waitFor(60, TimeUnit.SECONDS));
        return read(log);
    }

    static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get("target/" + file))).trim();
    }

    static boolean isListening() {
        try {
            new Socket("127.0.0.1", 6371).close();
            return true;
        } catch(IOException e) {
            return false;
        }
    }

    static Process nameServer;

    static Process server;

    static DataCenter dataCenter;
}
