/*
 * Loads AustinContext in a separate class loader that refuses the report manager's class, and
 * expects building the context to fail with AustinException.
 */
package common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * A context whose managers cannot all be built is not handed out: with the report manager's class
 * missing from a fresh class loader, building the context fails.
 */
public class AustinContextTest
{
    @Test
    public void contextWithAManagerClassMissingFails() throws Exception
    {
        // The loader reads compiled classes from target/classes under the TOP system property.
        URL classes = new File(System.getProperty("TOP"), "target/classes").toURI().toURL();
        ClassLoader cl = new URLClassLoader(new URL[] { classes }, getClass().getClassLoader()) {
            // Child-first loading: a class found under target/classes is defined by this loader,
            // and anything else goes to the parent. AustinContext and the classes it uses
            // therefore resolve ReportMgr through this loader rather than through the parent's
            // copy.
            protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException
            {
                if (name.equals("com.ibm.ccd.report.common.ReportMgr"))
                    throw new ClassNotFoundException(name);
                Class c = findLoadedClass(name);
                if (null == c && null != findResource(name.replace('.', '/') + ".class"))
                    c = findClass(name);
                return null != c ? c : super.loadClass(name, resolve);
            }
        };
        try {
            // Builds the context through the loader's own copy of AustinContext.
            cl.loadClass(AustinContext.class.getName()).newInstance();
            fail("context built without its report manager");
        } catch (RuntimeException e) {
            // Compares by class name because the AustinException thrown here is defined by the
            // child loader, a different class from the one the test sees.
            assertEquals("common.error.AustinException", e.getClass().getName());
        }
    }
}
