/*
 * Supplies a new OtpRequest on each get call, with the single shared factory held in a nested
 * holder class.
 */
package factories;

import javax.inject.Provider;

public final class ItemFactory implements Provider
{
    public static final class InstanceHolder
    {
        public static final ItemFactory INSTANCE = new ItemFactory();
    }

    @Override
    public Object get()
    {
        return new OtpRequest();
    }
}
