package app.types

/**
 * Marker interface with no members.
 *
 * @param R the type parameter carried by the marker.
 */
interface ResultMarker<R>
