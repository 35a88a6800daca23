/*
 * There are only two kinds: News has ordinal 0 and Video ordinal 1.
 */
package app.util2

/**
 * Kind of page whose reading time PageTimeRecordObserver reports.
 */
enum class TypePage {
    News,
    Video
}
