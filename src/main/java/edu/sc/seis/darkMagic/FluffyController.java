/*
 * Controller base for use behind Fluffy, adding expandNetWildCards so request filters with
 * wildcard network codes become concrete networks before passwords are checked.
 */
package edu.sc.seis.darkMagic;

import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.sc.seis.cormorant.AbstractController;

import java.util.Properties;

import org.omg.CORBA.ORB;

public abstract class FluffyController extends AbstractController {

    public FluffyController(Properties confProps, String serverPropName, ORB orb) {
        super(confProps, serverPropName, orb);
    }

    public abstract RequestFilter[] expandNetWildCards(RequestFilter[] inFilters);
}
