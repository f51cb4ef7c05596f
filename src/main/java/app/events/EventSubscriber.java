package app.events;

import com.mindorks.nybus.thread.NYThread;

import java.lang.reflect.Method;
import java.util.List;

public class EventSubscriber {

  public Method method;
  public List<String> tags;
  public NYThread thread;

  public EventSubscriber(Method method, List<String> tags, NYThread thread) {
    this.method = method;
    this.tags = tags;
    this.thread = thread;
  }

  // Identifies the subscriber by method name and the type of its single event parameter.
  public String key(){
    // Throws ArrayIndexOutOfBoundsException if the method takes no parameters, since only
    // parameter 0 is read.
    return method.getName()+"_"+method.getParameterTypes()[0].toString();
  }
}
