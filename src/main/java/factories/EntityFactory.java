/*
 * Supplies a new FragmentHelper on each get call; the one shared factory sits in a nested holder
 * class and is created when that class is first used.
 */
package factories;

import javax.inject.Provider;

public final class EntityFactory implements Provider
{
    public static final class InstanceHolder
    {
        public static final EntityFactory INSTANCE = new EntityFactory();
    }

    @Override
    public Object get()
    {
        return new FragmentHelper();
    }
}
