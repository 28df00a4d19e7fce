package dual.direction.pindualphotoframe.PIN_util;

import unnamed.BaseFileProvider;

/**
 * Declares no members; all behaviour comes from BaseFileProvider.
 */
public class PIN_GenericFileProvider extends BaseFileProvider {
}
