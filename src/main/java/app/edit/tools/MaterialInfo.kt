package app.edit.tools

/**
 * The material an undo record restores; the layer history's records carry none yet.
 */
class MaterialInfo
