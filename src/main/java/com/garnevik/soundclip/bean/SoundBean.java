/*
 * Holds the values of one list row, all filled in from outside through the setters: the name, the
 * file path, and the size and time as display strings.
 */
package com.garnevik.soundclip.bean;

/**
 * One recording in the sound folder, as a list row shows it.
 */
public class SoundBean {
    private String name;
    private String path;
    private String size;
    private String time;
    /**
     * True while this row's recording is playing. SoundAdapter then shows the stop label and image
     * in place of the play ones.
     */
    private boolean play;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
