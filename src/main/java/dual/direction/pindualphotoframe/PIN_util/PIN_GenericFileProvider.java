package dual.direction.pindualphotoframe.PIN_util;

import androidx.core.content.FileProvider;

/**
 * Declares no members; all behaviour comes from FileProvider.
 */
public class PIN_GenericFileProvider extends FileProvider {
}
