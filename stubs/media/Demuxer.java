package media;

/** Stand-in for an ads SDK dependency-injection type (the ads SDK is not served here). */
public class Demuxer {
}
