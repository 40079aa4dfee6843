package session

/**
 * What the app knows of its session: [Ready] or an [ErrorState].
 */
interface SessionState
