package tv.miritia.csclient.playlist;

public interface PlayListMarker {
}
