/* Stand-in for PrettyDialog's button callback (library libs.mjn.prettydialog). */
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
