/*
 * Contract for values of a scripting runtime: conversion to string, number and boolean, prototype
 * lookup, named function calls and key iteration, plus a set of shared constant values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {

    ScriptValue getPrototype();

    String toStringValue();

    Double toNumber();

    Boolean toBoolean();

    ScriptValue callFunction(String name, FunctionScope scope, ArrayList args);

    Iterator keyIterator();

    /**
     * Interface fields are implicitly public static final, so each of these is a single shared
     * instance created once when the interface is initialised.
     */
    UndefinedValue UNDEFINED = new UndefinedValue();
    NullValue NULL = new NullValue();
    Completion CONTINUE = new Completion("continue");
    Completion BREAK = new Completion("break");
    Completion RETURN = new Completion("return");
    BooleanValue TRUE = new BooleanValue(Boolean.TRUE);
    BooleanValue FALSE = new BooleanValue(Boolean.FALSE);
    StringValue EMPTY_STRING = new StringValue("");
}
