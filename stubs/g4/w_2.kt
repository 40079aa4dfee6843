package g4

/** Stand-in: `g4.w_2` is an unknown library class; RouteFactory case 6 makes one and no code reads it. */
class w_2
