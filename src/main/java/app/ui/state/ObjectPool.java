/*
 * Keeps released instances in a fixed-length array used as a stack, so acquire returns the most
 * recently released instance, and release stores one only while there is room. Mode 0 accepts any
 * instance; every other mode first scans the pool by identity and throws on a duplicate.
 */
package app.ui.state;

// Fixed-size pool of reusable instances; mode 1 rejects instances that are already pooled
public class ObjectPool<T> {
  public final Object storage;
  
  public final int mode;
  
  /**
   * Counts the pooled instances, starting at 0 in the array constructor; acquire and release each
   * move it by one.
   */
  public int size;
  
  public Object acquire() {
    Object instance = null;
    switch (this.mode) {
      case 0: {
        // Example: release(a) then release(b) gives size 2; acquire then returns b, then a, then
        // null once size is 0.
        int count = this.size;
        if (count > 0) {
          count--;
          Object[] elements = (Object[])this.storage;
          instance = elements[count];
          // Clearing the slot stops the pool from keeping a reference to an instance it has handed
          // out.
          elements[count] = null;
          this.size = count;
        } 
        return instance;
      }
      default: {
        int count = this.size;
        if (count > 0) {
          count--;
          Object[] elements = (Object[])this.storage;
          instance = elements[count];
          elements[count] = null;
          this.size = count;
        } 
        return instance;
      }
    } 
  }
  
  public boolean contains(T instance) {
    for (int i = 0; i < this.size; i++) {
      // Compares with ==, so an equal but distinct object is not treated as pooled.
      if (((Object[])this.storage)[i] == instance)
        return true; 
    } 
    return false;
  }
  
  public boolean release(Object instance) {
    boolean released = true;
    switch (this.mode) {
      case 0: {
        int count = this.size;
        Object[] elements = (Object[])this.storage;
        // When the array is full, the instance is not stored and release returns false.
        if (count < elements.length) {
          elements[count] = instance;
          this.size = count + 1;
        } else {
          released = false;
        } 
        return released;
      }
      default: {
        if (contains((T) instance))
          throw new IllegalStateException("Already in the pool!");
        int count = this.size;
        Object[] elements = (Object[])this.storage;
        if (count < elements.length) {
          elements[count] = instance;
          this.size = count + 1;
        } else {
          released = false;
        } 
        return released;
      }
    } 
  }
  
  public ObjectPool(int size, String storage) {
    this.mode = 2;
    this.size = size;
    this.storage = storage;
  }
  
  public ObjectPool(int maxPoolSize, int mode) {
    this.mode = mode;
    if (mode != 1) {
      if (maxPoolSize <= 0)
        throw new IllegalArgumentException("The max pool size must be > 0"); 
      this.storage = new Object[maxPoolSize];
    } else {
      if (maxPoolSize <= 0)
        throw new IllegalArgumentException("The max pool size must be > 0"); 
      this.storage = new Object[maxPoolSize];
    } 
  }
}
