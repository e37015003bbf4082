package app.enums

/**
 * Kinds of loyalty reward a claim can give (the rewardType of a weekly or daily claim result);
 * type is the number the server sends.
 */
enum class RewardType(val type: Int) {
    DATA(1),
    POINT(2),
    VOUCHER(3),
    THANK_YOU(4),
}
