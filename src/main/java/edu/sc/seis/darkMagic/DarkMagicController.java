/*
 * Server-side controller that loads the password properties, builds a wrapped FluffyController
 * chosen by configuration, and exposes a FluffyDataCenterWrapper around it as its servant. The
 * wrapper sends every filter-based data request through Fluffy's permission check before it
 * reaches the wrapped controller's data center.
 */
package edu.sc.seis.darkMagic;

import edu.iris.Fissures.IfSeismogramDC.DataCenterPOA;
import edu.sc.seis.cormorant.AbstractController;
import edu.sc.seis.fissuresUtil.Alohomora;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.Servant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DarkMagicController extends AbstractController {

    public DarkMagicController(Properties confProps, String serverPropName, ORB orb) throws Exception {
        super(confProps, serverPropName, orb);
        try {
            // Any failure reading the passwords aborts construction with a RuntimeException, so
            // the controller cannot be built without them.
            Fluffy.setPasswordProps(Alohomora.getPasswordProps(confProps));
        } catch(FileNotFoundException e) {
            logger.error("Unable to find darkmagic password file.", e);
            throw new RuntimeException(e);
        } catch(IOException e) {
            logger.error("Unable to load darkmagic password file.", e);
            throw new RuntimeException(e);
        }
        // Defaults to MockFluffyController; a replacement must be a FluffyController with a public
        // (Properties, String, ORB) constructor, or the reflection calls or the cast below fail.
        String wrappedClassName = confProps.getProperty(getPropertyPrefix()
                + "wrappedController", MockFluffyController.class.getName());
        Class wrappedClass = Class.forName(wrappedClassName);
        Constructor cs = wrappedClass.getConstructor(new Class[] {Properties.class,
                                                                  String.class,
                                                                  ORB.class});
        wrapped = (FluffyController)cs.newInstance(new Object[] {confProps,
                                                                 serverPropName,
                                                                 orb});
        // Must run after the ORB has created Fluffy through FluffyInitializer, since the wrapper
        // takes the Fluffy singleton when it is built.
        darkMagicServant = new FluffyDataCenterWrapper(wrapped);
    }

    @Override
    public Servant getServant() {
        return darkMagicServant;
    }

    FluffyController wrapped;

    DataCenterPOA darkMagicServant;

    private static final Logger logger = LoggerFactory.getLogger(DarkMagicController.class);
}
