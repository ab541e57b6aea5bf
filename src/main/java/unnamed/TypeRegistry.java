package unnamed;

public interface TypeRegistry {
   RawMessageInfo2 lookup(Class type);

   boolean isSupported(Class type);
}
