/*
 * ThreadLocal whose initial value on every thread is the one Properties object given at
 * construction, so all threads share it.
 */
package edu.sc.seis.darkMagic;

import java.util.Properties;

class ThreadLocalPassword extends ThreadLocal {

    public ThreadLocalPassword(Properties passwordProps) {
        this.passwordProps = passwordProps;
    }

    @Override
    protected synchronized Object initialValue() {
        return passwordProps;
    }

    Properties passwordProps;
}
