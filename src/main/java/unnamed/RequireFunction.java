/*
 * Implements a script function named "require" that takes exactly one argument, evaluates it to a
 * string name and returns the matching API object. Names are looked up first in a per-instance
 * cache and then in the adapter's factory map, whose Callable builds the value. Names without a
 * factory give UNDEFINED, and a failing factory raises an illegal-state error.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A script function "require" that returns registered API implementations by name, keeping
 * function results for later calls.
 */
public final class RequireFunction extends FunctionBase {
    public final VendorAdapter apiFactories;
    public final HashMap loadedModules = new HashMap<>();

    public RequireFunction(VendorAdapter apiFactories) {
        super("require");
        this.apiFactories = apiFactories;
    }

    @Override
    public final ScriptValue call(FunctionScope scope, List arguments) {
        // Any call with a number of arguments other than one is rejected before evaluation.
        HashFunction.checkArgumentCount("require", 1, arguments);

        // The argument is evaluated in the caller's scope first, so an expression works as well as
        // a literal name.
        String name = ((ByteBufferHolder) scope.evaluator).evaluate(scope, (ScriptValue) arguments.get(0)).toStringValue();
        HashMap loadedModules = this.loadedModules;
        // A cached result is returned without calling the factory again.
        if (loadedModules.containsKey(name)) {
            return (ScriptValue) loadedModules.get(name);
        }

        ScriptValue value = ScriptValue.UNDEFINED;
        HashMap apiFactories = (HashMap) this.apiFactories.factories;
        if (apiFactories.containsKey(name)) {
            Callable apiCallable = (Callable) apiFactories.get(name);
            try {
                value = (ScriptValue) apiCallable.call();
            } catch (Exception e) {
                // Any exception from the factory is reported as an illegal-state error naming the
                // module.
                ErrorUtils.throwIllegalState("Failed to create API implementation: ".concat(String.valueOf(name)));
                return null;
            }
        }

        // Only function results are cached, so other values, including UNDEFINED, lead to a fresh
        // lookup and factory call each time.
        if (value instanceof FunctionBase) {
            FunctionBase functionWrapper = (FunctionBase) value;
            loadedModules.put(name, functionWrapper);
        }
        return value;
    }
}
