/*
 * Supplies a new NamedService labelled "IntegrityService" on each provide call, so separate calls
 * never return the same object.
 */
package app.integrity;

import app.services.InstanceProvider;
import app.services.NamedService;

public class IntegrityServiceProvider implements InstanceProvider {
    // The argument is not used.
    public IntegrityServiceProvider(int i) {}

    @Override
    public Object provide() {
        return new NamedService("IntegrityService");
    }

}
