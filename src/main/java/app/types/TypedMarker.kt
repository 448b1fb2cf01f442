package app.types

/**
 * Marker interface with no members.
 *
 * @param T the type parameter carried by the marker.
 */
interface TypedMarker<T>
