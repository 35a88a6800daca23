package app.search

/**
 * A listener of the search history (ExtraService).
 */
interface SearchListener
