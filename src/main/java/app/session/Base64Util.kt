package app.session

/**
 * The Base64 helper PromotionConfigRepository is built with; the encoding itself is util.base64Encode.
 */
class Base64Util
