package com.branezo.eastat.span

/**
 * A span bound to a piece of data (for example an @mention): it is kept or deleted as one unit,
 * which KeyCodeDeleteHelper relies on.
 */
interface DataBindingSpan
