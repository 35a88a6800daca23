/*
 * Stand-in for the puzzle library's settings (the EasyPhotos puzzle part the photo module uses,
 * served by no registry): the FileProvider authority its pages share saved puzzles through.
 */
package lib.puzzle.app.setting;

public class PuzzleSetting {
    public static String fileProviderAuthority;
}
