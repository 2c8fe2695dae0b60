package com.torletro.powerplayer.mediacloud.data;

/**
 * The kind of a media item; {@link #getName()} is its "mediaType" value in JSON.
 */
public enum MediaType {
    Unknown("Unknown"), Music("Music"), Video("Video"), Photo("Photo"), Movie("Movie"), Tv("TV"),
    TvGroup("TVGroup"), Playlist("Playlist"), Folder("Folder"), Collection("Collection");

    private final String name;

    MediaType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static MediaType fromName(String name) {
        for (MediaType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return Unknown;
    }
}
