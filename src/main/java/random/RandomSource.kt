package random

import java.util.Random

/**
 * A source of a Random.
 */
abstract class RandomSource {
    abstract val random: Random
}
