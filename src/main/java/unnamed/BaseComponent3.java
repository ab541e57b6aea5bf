/*
 * Abstract subclass of CodedIOException that adds no members of its own.
 */
package unnamed;

public abstract class BaseComponent3 extends CodedIOException
{
}
