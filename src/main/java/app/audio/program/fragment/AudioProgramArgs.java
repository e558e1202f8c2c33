/*
 * Holds the shared key name under which a program's id is passed as an argument.
 */
package app.audio.program.fragment;

public final class AudioProgramArgs {
    public static final String PROGRAM_ID = "programId";
}
