/*
 * Holds a method's name, return type name and parameter types, keeping the array exactly as
 * passed.
 */
package unnamed;

public final class MethodSignature {
    public final String name;
    public final String returnType;
    public final Class<?>[] parameterTypes;

    public MethodSignature(String name, String returnType, Class<?>... parameterTypes) {
        this.name = name;
        this.returnType = returnType;
        this.parameterTypes = parameterTypes;
    }
}
