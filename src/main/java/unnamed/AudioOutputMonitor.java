package unnamed;

/** Watches the audio output for becoming noisy. */
public class AudioOutputMonitor {
}
