/*
 * Mutable implementation of MediaInfo whose five properties default to empty strings or zero and
 * whose setters only store the value they are given.
 */
package app.model.media

class MediaItem : MediaInfo {
    override var localPath: String = ""
        set(localPath) {
            field = localPath
        }
    override var coverPath: String = ""
        set(coverPath) {
            field = coverPath
        }
    override var type: Int = 0
        set(type) {
            field = type
        }
    override var title: String = ""
        set(title) {
            field = title
        }
    override var subtitle: String = ""
        set(subtitle) {
            field = subtitle
        }
}
