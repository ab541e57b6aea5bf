/*
 * Protocol-buffer style message holding one optional Config and an int state, with a default
 * instance created and registered when the class loads. Parsing and builders both start from that
 * default instance. The message runtime calls dynamicMethod with an operation code to get the
 * initialization flag, schema info, a fresh instance, a builder, the default instance or the
 * lazily created parser.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage2
{
   private int bitField0;
   private Config config;
   private int state;

   public static ConfigMessage parseFrom( ByteString2 data, ex6 extensionRegistry )
   {
      return (ConfigMessage) parsePartialFrom( DEFAULT_INSTANCE, data, extensionRegistry );
   }

   public static ConfigMessageBuilder newBuilder()
   {
      return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public final Config getConfig()
   {
      // Never returns null: an unset config yields Config's default instance instead.
      return config == null ? Config.getDefaultInstance() : config;
   }

   public final void setConfig( Config value )
   {
      config = value;
      // Bit 0 of bitField0 records that a config has been set.
      bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod( int option, GeneratedMessage2 messageLite )
   {
      switch ( ProtoUtil.methodCode( option ) )
      {
         case 0:
            // Code 0 answers the initialization query with 1.
            return (byte) 1;
         case 2:
            String struct = "";
            RawMessageInfo objectsWithInfo = new RawMessageInfo(
               DEFAULT_INSTANCE,
               struct,
               new Object[]{ struct, struct, struct }
            );
            return objectsWithInfo;
         case 3:
            return new ConfigMessage();
         case 4:
            return new ConfigMessageBuilder( DEFAULT_INSTANCE );
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            MessageParser2 parser = PARSER;
            if ( parser == null )
            {
               // Double-checked locking on the volatile PARSER, so concurrent first calls still
               // create and publish only one parser.
               synchronized ( ConfigMessage.class )
               {
                  parser = PARSER;
                  if ( parser == null )
                  {
                     parser = new LazyMessageParser( DEFAULT_INSTANCE );
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw null;
      }
   }

   public final int getState()
   {
      return state;
   }

   static
   {
      // The default instance must be built here, before any parseFrom, newBuilder or dynamicMethod
      // call reads it.
      DEFAULT_INSTANCE = new ConfigMessage();
      registerDefaultInstance( ConfigMessage.class, ConfigMessage.DEFAULT_INSTANCE );
   }

   private static final ConfigMessage DEFAULT_INSTANCE;
   private static volatile MessageParser2 PARSER;
}
