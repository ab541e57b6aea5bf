package unnamed;

import java.lang.reflect.Type;

/** Adapts a request to the value its caller gets; getType is the type of the answer's body. */
public interface ResponseAdapter {
    Type getType();

    Object subscribe(Call call);
}
