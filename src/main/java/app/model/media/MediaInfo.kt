package app.model.media

/** A local media file as a list shows it: its path, cover, type, title and subtitle. */
interface MediaInfo {
    var localPath: String
    var coverPath: String
    var type: Int
    var title: String
    var subtitle: String
}
