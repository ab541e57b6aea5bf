package unnamed;

/**
 * Update settings.
 * 
 */
public final class SettingsUpdate implements ProtoWriter {
    public boolean enabled;

    public int value;

    @Override
    public void writeTo(ClientProtoBuilder builder) {
        ProtoBuilder settings = SettingsProto.newBuilder();
        // enabled is written only when it differs from the builder's current value. value is
        // always written.
        if (((SettingsProto) settings.instance).getEnabled() != enabled) {
            settings.copyOnWrite();
            ((SettingsProto) settings.instance).setEnabled(enabled);
        }

        settings.copyOnWrite();
        ((SettingsProto) settings.instance).setValue(value);

        SettingsProto built = (SettingsProto) settings.build();
        // copyOnWrite precedes every mutation of an instance, as with the settings writes above.
        builder.copyOnWrite();
        ((ClientProto) builder.instance).setSettings(built);
    }
}
