/*
 * Generates discrete-log domain parameters: a prime p of primeLength bits, a prime q of
 * subgroupLength bits, a prime J with p = 2*J*q + 1, and an element g of order q modulo p, plus
 * the seed and counter that led to q. generateParameters first draws random odd candidates for J
 * until checkMillerRabin accepts one. It then reseeds the instance's SecureRandom with seed ||
 * counter to draw q candidates, keeping the first pair where q and p both pass and p fits in
 * primeLength bits. g comes last, by raising random bases to the power 2J modulo p. Call init
 * before generateParameters to use lengths or a random source other than the 1024/160 defaults and
 * a new SecureRandom.
 */
package com.zenbevex.fido.crypto.generators;

import com.zenbevex.fido.crypto.params.KCDSAParameters;
import com.zenbevex.fido.crypto.params.KCDSAValidationParameters;
import com.zenbevex.fido.util.zenbevexSecureRandom;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Per-instance state is the two requested bit lengths and the SecureRandom, which
 * generateParameters reads and reseeds, so calls on one instance share that generator's state. The
 * small-prime table, the round table and the java.util.Random are static and shared by every
 * instance. checkMillerRabin uses none of the per-instance fields, so it can be called on its own;
 * generateParameters calls it for J, q and p.
 */
public class KCDSAParametersGenerator
{
    /**
     * Shared BigInteger constants for the arithmetic and comparisons below. They are compared with
     * equals, not by reference, so any equal BigInteger matches.
     */
    private static BigInteger zero= BigInteger.valueOf(0L);
    /**
     * Used to form pT - 1, to shift random witnesses and bases up from zero, and as the value a
     * Miller-Rabin chain is checked against for an early pass or a failure.
     */
    private static BigInteger one= BigInteger.valueOf(1L);
    /**
     * Used for the parity check, to form pT - 2 (the largest witness) and p - 2 (the base draw
     * size), as the squaring exponent in the Miller-Rabin chain, and as the factor 2 in p = 2*J*q
     * + 1.
     */
    private static BigInteger two= BigInteger.valueOf(2L);
    /**
     * A java.util.Random shared by all instances. It supplies only the Miller-Rabin witnesses and
     * the bases raised to 2J for g; the bits of J and q always come from the instance's
     * secureRandom. The shared instance means witness sequences interleave when several threads
     * test at once.
     */
    private static final Random random=new Random();

    /**
     * Ascending small primes from 2 to 17863, used for trial division before any modular
     * exponentiation. A candidate divisible by an entry is rejected for the cost of one remainder
     * per entry, which is far cheaper than a Miller-Rabin round on an 864- to 2048-bit number.
     * Every candidate that gets past this scan pays for all entries, so the table length sets a
     * fixed cost per tested number.
     */
    private static final BigInteger[] smallPrimes ={
            BigInteger.valueOf(2L), BigInteger.valueOf(3L), BigInteger.valueOf(5L),
            BigInteger.valueOf(7L), BigInteger.valueOf(11L), BigInteger.valueOf(13L), BigInteger.valueOf(17L),
            BigInteger.valueOf(19L), BigInteger.valueOf(23L), BigInteger.valueOf(29L), BigInteger.valueOf(31L),
            BigInteger.valueOf(37L), BigInteger.valueOf(41L), BigInteger.valueOf(43L), BigInteger.valueOf(47L),
            BigInteger.valueOf(53L), BigInteger.valueOf(59L), BigInteger.valueOf(61L), BigInteger.valueOf(67L),
            BigInteger.valueOf(71L), BigInteger.valueOf(73L), BigInteger.valueOf(79L), BigInteger.valueOf(83L),
            BigInteger.valueOf(89L), BigInteger.valueOf(97L), BigInteger.valueOf(101L), BigInteger.valueOf(103L),
            BigInteger.valueOf(107L), BigInteger.valueOf(109L), BigInteger.valueOf(113L), BigInteger.valueOf(127L),
            BigInteger.valueOf(131L), BigInteger.valueOf(137L), BigInteger.valueOf(139L), BigInteger.valueOf(149L),
            BigInteger.valueOf(151L), BigInteger.valueOf(157L), BigInteger.valueOf(163L), BigInteger.valueOf(167L),
            BigInteger.valueOf(173L), BigInteger.valueOf(179L), BigInteger.valueOf(181L), BigInteger.valueOf(191L),
            BigInteger.valueOf(193L), BigInteger.valueOf(197L), BigInteger.valueOf(199L), BigInteger.valueOf(211L),
            BigInteger.valueOf(223L), BigInteger.valueOf(227L), BigInteger.valueOf(229L), BigInteger.valueOf(233L),
            BigInteger.valueOf(239L), BigInteger.valueOf(241L), BigInteger.valueOf(251L), BigInteger.valueOf(257L),
            BigInteger.valueOf(263L), BigInteger.valueOf(269L), BigInteger.valueOf(271L), BigInteger.valueOf(277L),
            BigInteger.valueOf(281L), BigInteger.valueOf(283L), BigInteger.valueOf(293L), BigInteger.valueOf(307L),
            BigInteger.valueOf(311L), BigInteger.valueOf(313L), BigInteger.valueOf(317L), BigInteger.valueOf(331L),
            BigInteger.valueOf(337L), BigInteger.valueOf(347L), BigInteger.valueOf(349L), BigInteger.valueOf(353L),
            BigInteger.valueOf(359L), BigInteger.valueOf(367L), BigInteger.valueOf(373L), BigInteger.valueOf(379L),
            BigInteger.valueOf(383L), BigInteger.valueOf(389L), BigInteger.valueOf(397L), BigInteger.valueOf(401L),
            BigInteger.valueOf(409L), BigInteger.valueOf(419L), BigInteger.valueOf(421L), BigInteger.valueOf(431L),
            BigInteger.valueOf(433L), BigInteger.valueOf(439L), BigInteger.valueOf(443L), BigInteger.valueOf(449L),
            BigInteger.valueOf(457L), BigInteger.valueOf(461L), BigInteger.valueOf(463L), BigInteger.valueOf(467L),
            BigInteger.valueOf(479L), BigInteger.valueOf(487L), BigInteger.valueOf(491L), BigInteger.valueOf(499L),
            BigInteger.valueOf(503L), BigInteger.valueOf(509L), BigInteger.valueOf(521L), BigInteger.valueOf(523L),
            BigInteger.valueOf(541L), BigInteger.valueOf(547L), BigInteger.valueOf(557L), BigInteger.valueOf(563L),
            BigInteger.valueOf(569L), BigInteger.valueOf(571L), BigInteger.valueOf(577L), BigInteger.valueOf(587L),
            BigInteger.valueOf(593L), BigInteger.valueOf(599L), BigInteger.valueOf(601L), BigInteger.valueOf(607L),
            BigInteger.valueOf(613L), BigInteger.valueOf(617L), BigInteger.valueOf(619L), BigInteger.valueOf(631L),
            BigInteger.valueOf(641L), BigInteger.valueOf(643L), BigInteger.valueOf(647L), BigInteger.valueOf(653L),
            BigInteger.valueOf(659L), BigInteger.valueOf(661L), BigInteger.valueOf(673L), BigInteger.valueOf(677L),
            BigInteger.valueOf(683L), BigInteger.valueOf(691L), BigInteger.valueOf(701L), BigInteger.valueOf(709L),
            BigInteger.valueOf(719L), BigInteger.valueOf(727L), BigInteger.valueOf(733L), BigInteger.valueOf(739L),
            BigInteger.valueOf(743L), BigInteger.valueOf(751L), BigInteger.valueOf(757L), BigInteger.valueOf(761L),
            BigInteger.valueOf(769L), BigInteger.valueOf(773L), BigInteger.valueOf(787L), BigInteger.valueOf(797L),
            BigInteger.valueOf(809L), BigInteger.valueOf(811L), BigInteger.valueOf(821L), BigInteger.valueOf(823L),
            BigInteger.valueOf(827L), BigInteger.valueOf(829L), BigInteger.valueOf(839L), BigInteger.valueOf(853L),
            BigInteger.valueOf(857L), BigInteger.valueOf(859L), BigInteger.valueOf(863L), BigInteger.valueOf(877L),
            BigInteger.valueOf(881L), BigInteger.valueOf(883L), BigInteger.valueOf(887L), BigInteger.valueOf(907L),
            BigInteger.valueOf(911L), BigInteger.valueOf(919L), BigInteger.valueOf(929L), BigInteger.valueOf(937L),
            BigInteger.valueOf(941L), BigInteger.valueOf(947L), BigInteger.valueOf(953L), BigInteger.valueOf(967L),
            BigInteger.valueOf(971L), BigInteger.valueOf(977L), BigInteger.valueOf(983L), BigInteger.valueOf(991L),
            BigInteger.valueOf(997L), BigInteger.valueOf(1009L), BigInteger.valueOf(1013L), BigInteger.valueOf(1019L),
            BigInteger.valueOf(1021L), BigInteger.valueOf(1031L), BigInteger.valueOf(1033L), BigInteger.valueOf(1039L),
            BigInteger.valueOf(1049L), BigInteger.valueOf(1051L), BigInteger.valueOf(1061L), BigInteger.valueOf(1063L),
            BigInteger.valueOf(1069L), BigInteger.valueOf(1087L), BigInteger.valueOf(1091L), BigInteger.valueOf(1093L),
            BigInteger.valueOf(1097L), BigInteger.valueOf(1103L), BigInteger.valueOf(1109L), BigInteger.valueOf(1117L),
            BigInteger.valueOf(1123L), BigInteger.valueOf(1129L), BigInteger.valueOf(1151L), BigInteger.valueOf(1153L),
            BigInteger.valueOf(1163L), BigInteger.valueOf(1171L), BigInteger.valueOf(1181L), BigInteger.valueOf(1187L),
            BigInteger.valueOf(1193L), BigInteger.valueOf(1201L), BigInteger.valueOf(1213L), BigInteger.valueOf(1217L),
            BigInteger.valueOf(1223L), BigInteger.valueOf(1229L), BigInteger.valueOf(1231L), BigInteger.valueOf(1237L),
            BigInteger.valueOf(1249L), BigInteger.valueOf(1259L), BigInteger.valueOf(1277L), BigInteger.valueOf(1279L),
            BigInteger.valueOf(1283L), BigInteger.valueOf(1289L), BigInteger.valueOf(1291L), BigInteger.valueOf(1297L),
            BigInteger.valueOf(1301L), BigInteger.valueOf(1303L), BigInteger.valueOf(1307L), BigInteger.valueOf(1319L),
            BigInteger.valueOf(1321L), BigInteger.valueOf(1327L), BigInteger.valueOf(1361L), BigInteger.valueOf(1367L),
            BigInteger.valueOf(1373L), BigInteger.valueOf(1381L), BigInteger.valueOf(1399L), BigInteger.valueOf(1409L),
            BigInteger.valueOf(1423L), BigInteger.valueOf(1427L), BigInteger.valueOf(1429L), BigInteger.valueOf(1433L),
            BigInteger.valueOf(1439L), BigInteger.valueOf(1447L), BigInteger.valueOf(1451L), BigInteger.valueOf(1453L),
            BigInteger.valueOf(1459L), BigInteger.valueOf(1471L), BigInteger.valueOf(1481L), BigInteger.valueOf(1483L),
            BigInteger.valueOf(1487L), BigInteger.valueOf(1489L), BigInteger.valueOf(1493L), BigInteger.valueOf(1499L),
            BigInteger.valueOf(1511L), BigInteger.valueOf(1523L), BigInteger.valueOf(1531L), BigInteger.valueOf(1543L),
            BigInteger.valueOf(1549L), BigInteger.valueOf(1553L), BigInteger.valueOf(1559L), BigInteger.valueOf(1567L),
            BigInteger.valueOf(1571L), BigInteger.valueOf(1579L), BigInteger.valueOf(1583L), BigInteger.valueOf(1597L),
            BigInteger.valueOf(1601L), BigInteger.valueOf(1607L), BigInteger.valueOf(1609L), BigInteger.valueOf(1613L),
            BigInteger.valueOf(1619L), BigInteger.valueOf(1621L), BigInteger.valueOf(1627L), BigInteger.valueOf(1637L),
            BigInteger.valueOf(1657L), BigInteger.valueOf(1663L), BigInteger.valueOf(1667L), BigInteger.valueOf(1669L),
            BigInteger.valueOf(1693L), BigInteger.valueOf(1697L), BigInteger.valueOf(1699L), BigInteger.valueOf(1709L),
            BigInteger.valueOf(1721L), BigInteger.valueOf(1723L), BigInteger.valueOf(1733L), BigInteger.valueOf(1741L),
            BigInteger.valueOf(1747L), BigInteger.valueOf(1753L), BigInteger.valueOf(1759L), BigInteger.valueOf(1777L),
            BigInteger.valueOf(1783L), BigInteger.valueOf(1787L), BigInteger.valueOf(1789L), BigInteger.valueOf(1801L),
            BigInteger.valueOf(1811L), BigInteger.valueOf(1823L), BigInteger.valueOf(1831L), BigInteger.valueOf(1847L),
            BigInteger.valueOf(1861L), BigInteger.valueOf(1867L), BigInteger.valueOf(1871L), BigInteger.valueOf(1873L),
            BigInteger.valueOf(1877L), BigInteger.valueOf(1879L), BigInteger.valueOf(1889L), BigInteger.valueOf(1901L),
            BigInteger.valueOf(1907L), BigInteger.valueOf(1913L), BigInteger.valueOf(1931L), BigInteger.valueOf(1933L),
            BigInteger.valueOf(1949L), BigInteger.valueOf(1951L), BigInteger.valueOf(1973L), BigInteger.valueOf(1979L),
            BigInteger.valueOf(1987L), BigInteger.valueOf(1993L), BigInteger.valueOf(1997L), BigInteger.valueOf(1999L),
            BigInteger.valueOf(2003L), BigInteger.valueOf(2011L), BigInteger.valueOf(2017L), BigInteger.valueOf(2027L),
            BigInteger.valueOf(2029L), BigInteger.valueOf(2039L), BigInteger.valueOf(2053L), BigInteger.valueOf(2063L),
            BigInteger.valueOf(2069L), BigInteger.valueOf(2081L), BigInteger.valueOf(2083L), BigInteger.valueOf(2087L),
            BigInteger.valueOf(2089L), BigInteger.valueOf(2099L), BigInteger.valueOf(2111L), BigInteger.valueOf(2113L),
            BigInteger.valueOf(2129L), BigInteger.valueOf(2131L), BigInteger.valueOf(2137L), BigInteger.valueOf(2141L),
            BigInteger.valueOf(2143L), BigInteger.valueOf(2153L), BigInteger.valueOf(2161L), BigInteger.valueOf(2179L),
            BigInteger.valueOf(2203L), BigInteger.valueOf(2207L), BigInteger.valueOf(2213L), BigInteger.valueOf(2221L),
            BigInteger.valueOf(2237L), BigInteger.valueOf(2239L), BigInteger.valueOf(2243L), BigInteger.valueOf(2251L),
            BigInteger.valueOf(2267L), BigInteger.valueOf(2269L), BigInteger.valueOf(2273L), BigInteger.valueOf(2281L),
            BigInteger.valueOf(2287L), BigInteger.valueOf(2293L), BigInteger.valueOf(2297L), BigInteger.valueOf(2309L),
            BigInteger.valueOf(2311L), BigInteger.valueOf(2333L), BigInteger.valueOf(2339L), BigInteger.valueOf(2341L),
            BigInteger.valueOf(2347L), BigInteger.valueOf(2351L), BigInteger.valueOf(2357L), BigInteger.valueOf(2371L),
            BigInteger.valueOf(2377L), BigInteger.valueOf(2381L), BigInteger.valueOf(2383L), BigInteger.valueOf(2389L),
            BigInteger.valueOf(2393L), BigInteger.valueOf(2399L), BigInteger.valueOf(2411L), BigInteger.valueOf(2417L),
            BigInteger.valueOf(2423L), BigInteger.valueOf(2437L), BigInteger.valueOf(2441L), BigInteger.valueOf(2447L),
            BigInteger.valueOf(2459L), BigInteger.valueOf(2467L), BigInteger.valueOf(2473L), BigInteger.valueOf(2477L),
            BigInteger.valueOf(2503L), BigInteger.valueOf(2521L), BigInteger.valueOf(2531L), BigInteger.valueOf(2539L),
            BigInteger.valueOf(2543L), BigInteger.valueOf(2549L), BigInteger.valueOf(2551L), BigInteger.valueOf(2557L),
            BigInteger.valueOf(2579L), BigInteger.valueOf(2591L), BigInteger.valueOf(2593L), BigInteger.valueOf(2609L),
            BigInteger.valueOf(2617L), BigInteger.valueOf(2621L), BigInteger.valueOf(2633L), BigInteger.valueOf(2647L),
            BigInteger.valueOf(2657L), BigInteger.valueOf(2659L), BigInteger.valueOf(2663L), BigInteger.valueOf(2671L),
            BigInteger.valueOf(2677L), BigInteger.valueOf(2683L), BigInteger.valueOf(2687L), BigInteger.valueOf(2689L),
            BigInteger.valueOf(2693L), BigInteger.valueOf(2699L), BigInteger.valueOf(2707L), BigInteger.valueOf(2711L),
            BigInteger.valueOf(2713L), BigInteger.valueOf(2719L), BigInteger.valueOf(2729L), BigInteger.valueOf(2731L),
            BigInteger.valueOf(2741L), BigInteger.valueOf(2749L), BigInteger.valueOf(2753L), BigInteger.valueOf(2767L),
            BigInteger.valueOf(2777L), BigInteger.valueOf(2789L), BigInteger.valueOf(2791L), BigInteger.valueOf(2797L),
            BigInteger.valueOf(2801L), BigInteger.valueOf(2803L), BigInteger.valueOf(2819L), BigInteger.valueOf(2833L),
            BigInteger.valueOf(2837L), BigInteger.valueOf(2843L), BigInteger.valueOf(2851L), BigInteger.valueOf(2857L),
            BigInteger.valueOf(2861L), BigInteger.valueOf(2879L), BigInteger.valueOf(2887L), BigInteger.valueOf(2897L),
            BigInteger.valueOf(2903L), BigInteger.valueOf(2909L), BigInteger.valueOf(2917L), BigInteger.valueOf(2927L),
            BigInteger.valueOf(2939L), BigInteger.valueOf(2953L), BigInteger.valueOf(2957L), BigInteger.valueOf(2963L),
            BigInteger.valueOf(2969L), BigInteger.valueOf(2971L), BigInteger.valueOf(2999L), BigInteger.valueOf(3001L),
            BigInteger.valueOf(3011L), BigInteger.valueOf(3019L), BigInteger.valueOf(3023L), BigInteger.valueOf(3037L),
            BigInteger.valueOf(3041L), BigInteger.valueOf(3049L), BigInteger.valueOf(3061L), BigInteger.valueOf(3067L),
            BigInteger.valueOf(3079L), BigInteger.valueOf(3083L), BigInteger.valueOf(3089L), BigInteger.valueOf(3109L),
            BigInteger.valueOf(3119L), BigInteger.valueOf(3121L), BigInteger.valueOf(3137L), BigInteger.valueOf(3163L),
            BigInteger.valueOf(3167L), BigInteger.valueOf(3169L), BigInteger.valueOf(3181L), BigInteger.valueOf(3187L),
            BigInteger.valueOf(3191L), BigInteger.valueOf(3203L), BigInteger.valueOf(3209L), BigInteger.valueOf(3217L),
            BigInteger.valueOf(3221L), BigInteger.valueOf(3229L), BigInteger.valueOf(3251L), BigInteger.valueOf(3253L),
            BigInteger.valueOf(3257L), BigInteger.valueOf(3259L), BigInteger.valueOf(3271L), BigInteger.valueOf(3299L),
            BigInteger.valueOf(3301L), BigInteger.valueOf(3307L), BigInteger.valueOf(3313L), BigInteger.valueOf(3319L),
            BigInteger.valueOf(3323L), BigInteger.valueOf(3329L), BigInteger.valueOf(3331L), BigInteger.valueOf(3343L),
            BigInteger.valueOf(3347L), BigInteger.valueOf(3359L), BigInteger.valueOf(3361L), BigInteger.valueOf(3371L),
            BigInteger.valueOf(3373L), BigInteger.valueOf(3389L), BigInteger.valueOf(3391L), BigInteger.valueOf(3407L),
            BigInteger.valueOf(3413L), BigInteger.valueOf(3433L), BigInteger.valueOf(3449L), BigInteger.valueOf(3457L),
            BigInteger.valueOf(3461L), BigInteger.valueOf(3463L), BigInteger.valueOf(3467L), BigInteger.valueOf(3469L),
            BigInteger.valueOf(3491L), BigInteger.valueOf(3499L), BigInteger.valueOf(3511L), BigInteger.valueOf(3517L),
            BigInteger.valueOf(3527L), BigInteger.valueOf(3529L), BigInteger.valueOf(3533L), BigInteger.valueOf(3539L),
            BigInteger.valueOf(3541L), BigInteger.valueOf(3547L), BigInteger.valueOf(3557L), BigInteger.valueOf(3559L),
            BigInteger.valueOf(3571L), BigInteger.valueOf(3581L), BigInteger.valueOf(3583L), BigInteger.valueOf(3593L),
            BigInteger.valueOf(3607L), BigInteger.valueOf(3613L), BigInteger.valueOf(3617L), BigInteger.valueOf(3623L),
            BigInteger.valueOf(3631L), BigInteger.valueOf(3637L), BigInteger.valueOf(3643L), BigInteger.valueOf(3659L),
            BigInteger.valueOf(3671L), BigInteger.valueOf(3673L), BigInteger.valueOf(3677L), BigInteger.valueOf(3691L),
            BigInteger.valueOf(3697L), BigInteger.valueOf(3701L), BigInteger.valueOf(3709L), BigInteger.valueOf(3719L),
            BigInteger.valueOf(3727L), BigInteger.valueOf(3733L), BigInteger.valueOf(3739L), BigInteger.valueOf(3761L),
            BigInteger.valueOf(3767L), BigInteger.valueOf(3769L), BigInteger.valueOf(3779L), BigInteger.valueOf(3793L),
            BigInteger.valueOf(3797L), BigInteger.valueOf(3803L), BigInteger.valueOf(3821L), BigInteger.valueOf(3823L),
            BigInteger.valueOf(3833L), BigInteger.valueOf(3847L), BigInteger.valueOf(3851L), BigInteger.valueOf(3853L),
            BigInteger.valueOf(3863L), BigInteger.valueOf(3877L), BigInteger.valueOf(3881L), BigInteger.valueOf(3889L),
            BigInteger.valueOf(3907L), BigInteger.valueOf(3911L), BigInteger.valueOf(3917L), BigInteger.valueOf(3919L),
            BigInteger.valueOf(3923L), BigInteger.valueOf(3929L), BigInteger.valueOf(3931L), BigInteger.valueOf(3943L),
            BigInteger.valueOf(3947L), BigInteger.valueOf(3967L), BigInteger.valueOf(3989L), BigInteger.valueOf(4001L),
            BigInteger.valueOf(4003L), BigInteger.valueOf(4007L), BigInteger.valueOf(4013L), BigInteger.valueOf(4019L),
            BigInteger.valueOf(4021L), BigInteger.valueOf(4027L), BigInteger.valueOf(4049L), BigInteger.valueOf(4051L),
            BigInteger.valueOf(4057L), BigInteger.valueOf(4073L), BigInteger.valueOf(4079L), BigInteger.valueOf(4091L),
            BigInteger.valueOf(4093L), BigInteger.valueOf(4099L), BigInteger.valueOf(4111L), BigInteger.valueOf(4127L),
            BigInteger.valueOf(4129L), BigInteger.valueOf(4133L), BigInteger.valueOf(4139L), BigInteger.valueOf(4153L),
            BigInteger.valueOf(4157L), BigInteger.valueOf(4159L), BigInteger.valueOf(4177L), BigInteger.valueOf(4201L),
            BigInteger.valueOf(4211L), BigInteger.valueOf(4217L), BigInteger.valueOf(4219L), BigInteger.valueOf(4229L),
            BigInteger.valueOf(4231L), BigInteger.valueOf(4241L), BigInteger.valueOf(4243L), BigInteger.valueOf(4253L),
            BigInteger.valueOf(4259L), BigInteger.valueOf(4261L), BigInteger.valueOf(4271L), BigInteger.valueOf(4273L),
            BigInteger.valueOf(4283L), BigInteger.valueOf(4289L), BigInteger.valueOf(4297L), BigInteger.valueOf(4327L),
            BigInteger.valueOf(4337L), BigInteger.valueOf(4339L), BigInteger.valueOf(4349L), BigInteger.valueOf(4357L),
            BigInteger.valueOf(4363L), BigInteger.valueOf(4373L), BigInteger.valueOf(4391L), BigInteger.valueOf(4397L),
            BigInteger.valueOf(4409L), BigInteger.valueOf(4421L), BigInteger.valueOf(4423L), BigInteger.valueOf(4441L),
            BigInteger.valueOf(4447L), BigInteger.valueOf(4451L), BigInteger.valueOf(4457L), BigInteger.valueOf(4463L),
            BigInteger.valueOf(4481L), BigInteger.valueOf(4483L), BigInteger.valueOf(4493L), BigInteger.valueOf(4507L),
            BigInteger.valueOf(4513L), BigInteger.valueOf(4517L), BigInteger.valueOf(4519L), BigInteger.valueOf(4523L),
            BigInteger.valueOf(4547L), BigInteger.valueOf(4549L), BigInteger.valueOf(4561L), BigInteger.valueOf(4567L),
            BigInteger.valueOf(4583L), BigInteger.valueOf(4591L), BigInteger.valueOf(4597L), BigInteger.valueOf(4603L),
            BigInteger.valueOf(4621L), BigInteger.valueOf(4637L), BigInteger.valueOf(4639L), BigInteger.valueOf(4643L),
            BigInteger.valueOf(4649L), BigInteger.valueOf(4651L), BigInteger.valueOf(4657L), BigInteger.valueOf(4663L),
            BigInteger.valueOf(4673L), BigInteger.valueOf(4679L), BigInteger.valueOf(4691L), BigInteger.valueOf(4703L),
            BigInteger.valueOf(4721L), BigInteger.valueOf(4723L), BigInteger.valueOf(4729L), BigInteger.valueOf(4733L),
            BigInteger.valueOf(4751L), BigInteger.valueOf(4759L), BigInteger.valueOf(4783L), BigInteger.valueOf(4787L),
            BigInteger.valueOf(4789L), BigInteger.valueOf(4793L), BigInteger.valueOf(4799L), BigInteger.valueOf(4801L),
            BigInteger.valueOf(4813L), BigInteger.valueOf(4817L), BigInteger.valueOf(4831L), BigInteger.valueOf(4861L),
            BigInteger.valueOf(4871L), BigInteger.valueOf(4877L), BigInteger.valueOf(4889L), BigInteger.valueOf(4903L),
            BigInteger.valueOf(4909L), BigInteger.valueOf(4919L), BigInteger.valueOf(4931L), BigInteger.valueOf(4933L),
            BigInteger.valueOf(4937L), BigInteger.valueOf(4943L), BigInteger.valueOf(4951L), BigInteger.valueOf(4957L),
            BigInteger.valueOf(4967L), BigInteger.valueOf(4969L), BigInteger.valueOf(4973L), BigInteger.valueOf(4987L),
            BigInteger.valueOf(4993L), BigInteger.valueOf(4999L), BigInteger.valueOf(5003L), BigInteger.valueOf(5009L),
            BigInteger.valueOf(5011L), BigInteger.valueOf(5021L), BigInteger.valueOf(5023L), BigInteger.valueOf(5039L),
            BigInteger.valueOf(5051L), BigInteger.valueOf(5059L), BigInteger.valueOf(5077L), BigInteger.valueOf(5081L),
            BigInteger.valueOf(5087L), BigInteger.valueOf(5099L), BigInteger.valueOf(5101L), BigInteger.valueOf(5107L),
            BigInteger.valueOf(5113L), BigInteger.valueOf(5119L), BigInteger.valueOf(5147L), BigInteger.valueOf(5153L),
            BigInteger.valueOf(5167L), BigInteger.valueOf(5171L), BigInteger.valueOf(5179L), BigInteger.valueOf(5189L),
            BigInteger.valueOf(5197L), BigInteger.valueOf(5209L), BigInteger.valueOf(5227L), BigInteger.valueOf(5231L),
            BigInteger.valueOf(5233L), BigInteger.valueOf(5237L), BigInteger.valueOf(5261L), BigInteger.valueOf(5273L),
            BigInteger.valueOf(5279L), BigInteger.valueOf(5281L), BigInteger.valueOf(5297L), BigInteger.valueOf(5303L),
            BigInteger.valueOf(5309L), BigInteger.valueOf(5323L), BigInteger.valueOf(5333L), BigInteger.valueOf(5347L),
            BigInteger.valueOf(5351L), BigInteger.valueOf(5381L), BigInteger.valueOf(5387L), BigInteger.valueOf(5393L),
            BigInteger.valueOf(5399L), BigInteger.valueOf(5407L), BigInteger.valueOf(5413L), BigInteger.valueOf(5417L),
            BigInteger.valueOf(5419L), BigInteger.valueOf(5431L), BigInteger.valueOf(5437L), BigInteger.valueOf(5441L),
            BigInteger.valueOf(5443L), BigInteger.valueOf(5449L), BigInteger.valueOf(5471L), BigInteger.valueOf(5477L),
            BigInteger.valueOf(5479L), BigInteger.valueOf(5483L), BigInteger.valueOf(5501L), BigInteger.valueOf(5503L),
            BigInteger.valueOf(5507L), BigInteger.valueOf(5519L), BigInteger.valueOf(5521L), BigInteger.valueOf(5527L),
            BigInteger.valueOf(5531L), BigInteger.valueOf(5557L), BigInteger.valueOf(5563L), BigInteger.valueOf(5569L),
            BigInteger.valueOf(5573L), BigInteger.valueOf(5581L), BigInteger.valueOf(5591L), BigInteger.valueOf(5623L),
            BigInteger.valueOf(5639L), BigInteger.valueOf(5641L), BigInteger.valueOf(5647L), BigInteger.valueOf(5651L),
            BigInteger.valueOf(5653L), BigInteger.valueOf(5657L), BigInteger.valueOf(5659L), BigInteger.valueOf(5669L),
            BigInteger.valueOf(5683L), BigInteger.valueOf(5689L), BigInteger.valueOf(5693L), BigInteger.valueOf(5701L),
            BigInteger.valueOf(5711L), BigInteger.valueOf(5717L), BigInteger.valueOf(5737L), BigInteger.valueOf(5741L),
            BigInteger.valueOf(5743L), BigInteger.valueOf(5749L), BigInteger.valueOf(5779L), BigInteger.valueOf(5783L),
            BigInteger.valueOf(5791L), BigInteger.valueOf(5801L), BigInteger.valueOf(5807L), BigInteger.valueOf(5813L),
            BigInteger.valueOf(5821L), BigInteger.valueOf(5827L), BigInteger.valueOf(5839L), BigInteger.valueOf(5843L),
            BigInteger.valueOf(5849L), BigInteger.valueOf(5851L), BigInteger.valueOf(5857L), BigInteger.valueOf(5861L),
            BigInteger.valueOf(5867L), BigInteger.valueOf(5869L), BigInteger.valueOf(5879L), BigInteger.valueOf(5881L),
            BigInteger.valueOf(5897L), BigInteger.valueOf(5903L), BigInteger.valueOf(5923L), BigInteger.valueOf(5927L),
            BigInteger.valueOf(5939L), BigInteger.valueOf(5953L), BigInteger.valueOf(5981L), BigInteger.valueOf(5987L),
            BigInteger.valueOf(6007L), BigInteger.valueOf(6011L), BigInteger.valueOf(6029L), BigInteger.valueOf(6037L),
            BigInteger.valueOf(6043L), BigInteger.valueOf(6047L), BigInteger.valueOf(6053L), BigInteger.valueOf(6067L),
            BigInteger.valueOf(6073L), BigInteger.valueOf(6079L), BigInteger.valueOf(6089L), BigInteger.valueOf(6091L),
            BigInteger.valueOf(6101L), BigInteger.valueOf(6113L), BigInteger.valueOf(6121L), BigInteger.valueOf(6131L),
            BigInteger.valueOf(6133L), BigInteger.valueOf(6143L), BigInteger.valueOf(6151L), BigInteger.valueOf(6163L),
            BigInteger.valueOf(6173L), BigInteger.valueOf(6197L), BigInteger.valueOf(6199L), BigInteger.valueOf(6203L),
            BigInteger.valueOf(6211L), BigInteger.valueOf(6217L), BigInteger.valueOf(6221L), BigInteger.valueOf(6229L),
            BigInteger.valueOf(6247L), BigInteger.valueOf(6257L), BigInteger.valueOf(6263L), BigInteger.valueOf(6269L),
            BigInteger.valueOf(6271L), BigInteger.valueOf(6277L), BigInteger.valueOf(6287L), BigInteger.valueOf(6299L),
            BigInteger.valueOf(6301L), BigInteger.valueOf(6311L), BigInteger.valueOf(6317L), BigInteger.valueOf(6323L),
            BigInteger.valueOf(6329L), BigInteger.valueOf(6337L), BigInteger.valueOf(6343L), BigInteger.valueOf(6353L),
            BigInteger.valueOf(6359L), BigInteger.valueOf(6361L), BigInteger.valueOf(6367L), BigInteger.valueOf(6373L),
            BigInteger.valueOf(6379L), BigInteger.valueOf(6389L), BigInteger.valueOf(6397L), BigInteger.valueOf(6421L),
            BigInteger.valueOf(6427L), BigInteger.valueOf(6449L), BigInteger.valueOf(6451L), BigInteger.valueOf(6469L),
            BigInteger.valueOf(6473L), BigInteger.valueOf(6481L), BigInteger.valueOf(6491L), BigInteger.valueOf(6521L),
            BigInteger.valueOf(6529L), BigInteger.valueOf(6547L), BigInteger.valueOf(6551L), BigInteger.valueOf(6553L),
            BigInteger.valueOf(6563L), BigInteger.valueOf(6569L), BigInteger.valueOf(6571L), BigInteger.valueOf(6577L),
            BigInteger.valueOf(6581L), BigInteger.valueOf(6599L), BigInteger.valueOf(6607L), BigInteger.valueOf(6619L),
            BigInteger.valueOf(6637L), BigInteger.valueOf(6653L), BigInteger.valueOf(6659L), BigInteger.valueOf(6661L),
            BigInteger.valueOf(6673L), BigInteger.valueOf(6679L), BigInteger.valueOf(6689L), BigInteger.valueOf(6691L),
            BigInteger.valueOf(6701L), BigInteger.valueOf(6703L), BigInteger.valueOf(6709L), BigInteger.valueOf(6719L),
            BigInteger.valueOf(6733L), BigInteger.valueOf(6737L), BigInteger.valueOf(6761L), BigInteger.valueOf(6763L),
            BigInteger.valueOf(6779L), BigInteger.valueOf(6781L), BigInteger.valueOf(6791L), BigInteger.valueOf(6793L),
            BigInteger.valueOf(6803L), BigInteger.valueOf(6823L), BigInteger.valueOf(6827L), BigInteger.valueOf(6829L),
            BigInteger.valueOf(6833L), BigInteger.valueOf(6841L), BigInteger.valueOf(6857L), BigInteger.valueOf(6863L),
            BigInteger.valueOf(6869L), BigInteger.valueOf(6871L), BigInteger.valueOf(6883L), BigInteger.valueOf(6899L),
            BigInteger.valueOf(6907L), BigInteger.valueOf(6911L), BigInteger.valueOf(6917L), BigInteger.valueOf(6947L),
            BigInteger.valueOf(6949L), BigInteger.valueOf(6959L), BigInteger.valueOf(6961L), BigInteger.valueOf(6967L),
            BigInteger.valueOf(6971L), BigInteger.valueOf(6977L), BigInteger.valueOf(6983L), BigInteger.valueOf(6991L),
            BigInteger.valueOf(6997L), BigInteger.valueOf(7001L), BigInteger.valueOf(7013L), BigInteger.valueOf(7019L),
            BigInteger.valueOf(7027L), BigInteger.valueOf(7039L), BigInteger.valueOf(7043L), BigInteger.valueOf(7057L),
            BigInteger.valueOf(7069L), BigInteger.valueOf(7079L), BigInteger.valueOf(7103L), BigInteger.valueOf(7109L),
            BigInteger.valueOf(7121L), BigInteger.valueOf(7127L), BigInteger.valueOf(7129L), BigInteger.valueOf(7151L),
            BigInteger.valueOf(7159L), BigInteger.valueOf(7177L), BigInteger.valueOf(7187L), BigInteger.valueOf(7193L),
            BigInteger.valueOf(7207L), BigInteger.valueOf(7211L), BigInteger.valueOf(7213L), BigInteger.valueOf(7219L),
            BigInteger.valueOf(7229L), BigInteger.valueOf(7237L), BigInteger.valueOf(7243L), BigInteger.valueOf(7247L),
            BigInteger.valueOf(7253L), BigInteger.valueOf(7283L), BigInteger.valueOf(7297L), BigInteger.valueOf(7307L),
            BigInteger.valueOf(7309L), BigInteger.valueOf(7321L), BigInteger.valueOf(7331L), BigInteger.valueOf(7333L),
            BigInteger.valueOf(7349L), BigInteger.valueOf(7351L), BigInteger.valueOf(7369L), BigInteger.valueOf(7393L),
            BigInteger.valueOf(7411L), BigInteger.valueOf(7417L), BigInteger.valueOf(7433L), BigInteger.valueOf(7451L),
            BigInteger.valueOf(7457L), BigInteger.valueOf(7459L), BigInteger.valueOf(7477L), BigInteger.valueOf(7481L),
            BigInteger.valueOf(7487L), BigInteger.valueOf(7489L), BigInteger.valueOf(7499L), BigInteger.valueOf(7507L),
            BigInteger.valueOf(7517L), BigInteger.valueOf(7523L), BigInteger.valueOf(7529L), BigInteger.valueOf(7537L),
            BigInteger.valueOf(7541L), BigInteger.valueOf(7547L), BigInteger.valueOf(7549L), BigInteger.valueOf(7559L),
            BigInteger.valueOf(7561L), BigInteger.valueOf(7573L), BigInteger.valueOf(7577L), BigInteger.valueOf(7583L),
            BigInteger.valueOf(7589L), BigInteger.valueOf(7591L), BigInteger.valueOf(7603L), BigInteger.valueOf(7607L),
            BigInteger.valueOf(7621L), BigInteger.valueOf(7639L), BigInteger.valueOf(7643L), BigInteger.valueOf(7649L),
            BigInteger.valueOf(7669L), BigInteger.valueOf(7673L), BigInteger.valueOf(7681L), BigInteger.valueOf(7687L),
            BigInteger.valueOf(7691L), BigInteger.valueOf(7699L), BigInteger.valueOf(7703L), BigInteger.valueOf(7717L),
            BigInteger.valueOf(7723L), BigInteger.valueOf(7727L), BigInteger.valueOf(7741L), BigInteger.valueOf(7753L),
            BigInteger.valueOf(7757L), BigInteger.valueOf(7759L), BigInteger.valueOf(7789L), BigInteger.valueOf(7793L),
            BigInteger.valueOf(7817L), BigInteger.valueOf(7823L), BigInteger.valueOf(7829L), BigInteger.valueOf(7841L),
            BigInteger.valueOf(7853L), BigInteger.valueOf(7867L), BigInteger.valueOf(7873L), BigInteger.valueOf(7877L),
            BigInteger.valueOf(7879L), BigInteger.valueOf(7883L), BigInteger.valueOf(7901L), BigInteger.valueOf(7907L),
            BigInteger.valueOf(7919L), BigInteger.valueOf(7927L), BigInteger.valueOf(7933L), BigInteger.valueOf(7937L),
            BigInteger.valueOf(7949L), BigInteger.valueOf(7951L), BigInteger.valueOf(7963L), BigInteger.valueOf(7993L),
            BigInteger.valueOf(8009L), BigInteger.valueOf(8011L), BigInteger.valueOf(8017L), BigInteger.valueOf(8039L),
            BigInteger.valueOf(8053L), BigInteger.valueOf(8059L), BigInteger.valueOf(8069L), BigInteger.valueOf(8081L),
            BigInteger.valueOf(8087L), BigInteger.valueOf(8089L), BigInteger.valueOf(8093L), BigInteger.valueOf(8101L),
            BigInteger.valueOf(8111L), BigInteger.valueOf(8117L), BigInteger.valueOf(8123L), BigInteger.valueOf(8147L),
            BigInteger.valueOf(8161L), BigInteger.valueOf(8167L), BigInteger.valueOf(8171L), BigInteger.valueOf(8179L),
            BigInteger.valueOf(8191L), BigInteger.valueOf(8209L), BigInteger.valueOf(8219L), BigInteger.valueOf(8221L),
            BigInteger.valueOf(8231L), BigInteger.valueOf(8233L), BigInteger.valueOf(8237L), BigInteger.valueOf(8243L),
            BigInteger.valueOf(8263L), BigInteger.valueOf(8269L), BigInteger.valueOf(8273L), BigInteger.valueOf(8287L),
            BigInteger.valueOf(8291L), BigInteger.valueOf(8293L), BigInteger.valueOf(8297L), BigInteger.valueOf(8311L),
            BigInteger.valueOf(8317L), BigInteger.valueOf(8329L), BigInteger.valueOf(8353L), BigInteger.valueOf(8363L),
            BigInteger.valueOf(8369L), BigInteger.valueOf(8377L), BigInteger.valueOf(8387L), BigInteger.valueOf(8389L),
            BigInteger.valueOf(8419L), BigInteger.valueOf(8423L), BigInteger.valueOf(8429L), BigInteger.valueOf(8431L),
            BigInteger.valueOf(8443L), BigInteger.valueOf(8447L), BigInteger.valueOf(8461L), BigInteger.valueOf(8467L),
            BigInteger.valueOf(8501L), BigInteger.valueOf(8513L), BigInteger.valueOf(8521L), BigInteger.valueOf(8527L),
            BigInteger.valueOf(8537L), BigInteger.valueOf(8539L), BigInteger.valueOf(8543L), BigInteger.valueOf(8563L),
            BigInteger.valueOf(8573L), BigInteger.valueOf(8581L), BigInteger.valueOf(8597L), BigInteger.valueOf(8599L),
            BigInteger.valueOf(8609L), BigInteger.valueOf(8623L), BigInteger.valueOf(8627L), BigInteger.valueOf(8629L),
            BigInteger.valueOf(8641L), BigInteger.valueOf(8647L), BigInteger.valueOf(8663L), BigInteger.valueOf(8669L),
            BigInteger.valueOf(8677L), BigInteger.valueOf(8681L), BigInteger.valueOf(8689L), BigInteger.valueOf(8693L),
            BigInteger.valueOf(8699L), BigInteger.valueOf(8707L), BigInteger.valueOf(8713L), BigInteger.valueOf(8719L),
            BigInteger.valueOf(8731L), BigInteger.valueOf(8737L), BigInteger.valueOf(8741L), BigInteger.valueOf(8747L),
            BigInteger.valueOf(8753L), BigInteger.valueOf(8761L), BigInteger.valueOf(8779L), BigInteger.valueOf(8783L),
            BigInteger.valueOf(8803L), BigInteger.valueOf(8807L), BigInteger.valueOf(8819L), BigInteger.valueOf(8821L),
            BigInteger.valueOf(8831L), BigInteger.valueOf(8837L), BigInteger.valueOf(8839L), BigInteger.valueOf(8849L),
            BigInteger.valueOf(8861L), BigInteger.valueOf(8863L), BigInteger.valueOf(8867L), BigInteger.valueOf(8887L),
            BigInteger.valueOf(8893L), BigInteger.valueOf(8923L), BigInteger.valueOf(8929L), BigInteger.valueOf(8933L),
            BigInteger.valueOf(8941L), BigInteger.valueOf(8951L), BigInteger.valueOf(8963L), BigInteger.valueOf(8969L),
            BigInteger.valueOf(8971L), BigInteger.valueOf(8999L), BigInteger.valueOf(9001L), BigInteger.valueOf(9007L),
            BigInteger.valueOf(9011L), BigInteger.valueOf(9013L), BigInteger.valueOf(9029L), BigInteger.valueOf(9041L),
            BigInteger.valueOf(9043L), BigInteger.valueOf(9049L), BigInteger.valueOf(9059L), BigInteger.valueOf(9067L),
            BigInteger.valueOf(9091L), BigInteger.valueOf(9103L), BigInteger.valueOf(9109L), BigInteger.valueOf(9127L),
            BigInteger.valueOf(9133L), BigInteger.valueOf(9137L), BigInteger.valueOf(9151L), BigInteger.valueOf(9157L),
            BigInteger.valueOf(9161L), BigInteger.valueOf(9173L), BigInteger.valueOf(9181L), BigInteger.valueOf(9187L),
            BigInteger.valueOf(9199L), BigInteger.valueOf(9203L), BigInteger.valueOf(9209L), BigInteger.valueOf(9221L),
            BigInteger.valueOf(9227L), BigInteger.valueOf(9239L), BigInteger.valueOf(9241L), BigInteger.valueOf(9257L),
            BigInteger.valueOf(9277L), BigInteger.valueOf(9281L), BigInteger.valueOf(9283L), BigInteger.valueOf(9293L),
            BigInteger.valueOf(9311L), BigInteger.valueOf(9319L), BigInteger.valueOf(9323L), BigInteger.valueOf(9337L),
            BigInteger.valueOf(9341L), BigInteger.valueOf(9343L), BigInteger.valueOf(9349L), BigInteger.valueOf(9371L),
            BigInteger.valueOf(9377L), BigInteger.valueOf(9391L), BigInteger.valueOf(9397L), BigInteger.valueOf(9403L),
            BigInteger.valueOf(9413L), BigInteger.valueOf(9419L), BigInteger.valueOf(9421L), BigInteger.valueOf(9431L),
            BigInteger.valueOf(9433L), BigInteger.valueOf(9437L), BigInteger.valueOf(9439L), BigInteger.valueOf(9461L),
            BigInteger.valueOf(9463L), BigInteger.valueOf(9467L), BigInteger.valueOf(9473L), BigInteger.valueOf(9479L),
            BigInteger.valueOf(9491L), BigInteger.valueOf(9497L), BigInteger.valueOf(9511L), BigInteger.valueOf(9521L),
            BigInteger.valueOf(9533L), BigInteger.valueOf(9539L), BigInteger.valueOf(9547L), BigInteger.valueOf(9551L),
            BigInteger.valueOf(9587L), BigInteger.valueOf(9601L), BigInteger.valueOf(9613L), BigInteger.valueOf(9619L),
            BigInteger.valueOf(9623L), BigInteger.valueOf(9629L), BigInteger.valueOf(9631L), BigInteger.valueOf(9643L),
            BigInteger.valueOf(9649L), BigInteger.valueOf(9661L), BigInteger.valueOf(9677L), BigInteger.valueOf(9679L),
            BigInteger.valueOf(9689L), BigInteger.valueOf(9697L), BigInteger.valueOf(9719L), BigInteger.valueOf(9721L),
            BigInteger.valueOf(9733L), BigInteger.valueOf(9739L), BigInteger.valueOf(9743L), BigInteger.valueOf(9749L),
            BigInteger.valueOf(9767L), BigInteger.valueOf(9769L), BigInteger.valueOf(9781L), BigInteger.valueOf(9787L),
            BigInteger.valueOf(9791L), BigInteger.valueOf(9803L), BigInteger.valueOf(9811L), BigInteger.valueOf(9817L),
            BigInteger.valueOf(9829L), BigInteger.valueOf(9833L), BigInteger.valueOf(9839L), BigInteger.valueOf(9851L),
            BigInteger.valueOf(9857L), BigInteger.valueOf(9859L), BigInteger.valueOf(9871L), BigInteger.valueOf(9883L),
            BigInteger.valueOf(9887L), BigInteger.valueOf(9901L), BigInteger.valueOf(9907L), BigInteger.valueOf(9923L),
            BigInteger.valueOf(9929L), BigInteger.valueOf(9931L), BigInteger.valueOf(9941L), BigInteger.valueOf(9949L),
            BigInteger.valueOf(9967L), BigInteger.valueOf(9973L), BigInteger.valueOf(10007L),
            BigInteger.valueOf(10009L), BigInteger.valueOf(10037L), BigInteger.valueOf(10039L),
            BigInteger.valueOf(10061L), BigInteger.valueOf(10067L), BigInteger.valueOf(10069L),
            BigInteger.valueOf(10079L), BigInteger.valueOf(10091L), BigInteger.valueOf(10093L),
            BigInteger.valueOf(10099L), BigInteger.valueOf(10103L), BigInteger.valueOf(10111L),
            BigInteger.valueOf(10133L), BigInteger.valueOf(10139L), BigInteger.valueOf(10141L),
            BigInteger.valueOf(10151L), BigInteger.valueOf(10159L), BigInteger.valueOf(10163L),
            BigInteger.valueOf(10169L), BigInteger.valueOf(10177L), BigInteger.valueOf(10181L),
            BigInteger.valueOf(10193L), BigInteger.valueOf(10211L), BigInteger.valueOf(10223L),
            BigInteger.valueOf(10243L), BigInteger.valueOf(10247L), BigInteger.valueOf(10253L),
            BigInteger.valueOf(10259L), BigInteger.valueOf(10267L), BigInteger.valueOf(10271L),
            BigInteger.valueOf(10273L), BigInteger.valueOf(10289L), BigInteger.valueOf(10301L),
            BigInteger.valueOf(10303L), BigInteger.valueOf(10313L), BigInteger.valueOf(10321L),
            BigInteger.valueOf(10331L), BigInteger.valueOf(10333L), BigInteger.valueOf(10337L),
            BigInteger.valueOf(10343L), BigInteger.valueOf(10357L), BigInteger.valueOf(10369L),
            BigInteger.valueOf(10391L), BigInteger.valueOf(10399L), BigInteger.valueOf(10427L),
            BigInteger.valueOf(10429L), BigInteger.valueOf(10433L), BigInteger.valueOf(10453L),
            BigInteger.valueOf(10457L), BigInteger.valueOf(10459L), BigInteger.valueOf(10463L),
            BigInteger.valueOf(10477L), BigInteger.valueOf(10487L), BigInteger.valueOf(10499L),
            BigInteger.valueOf(10501L), BigInteger.valueOf(10513L), BigInteger.valueOf(10529L),
            BigInteger.valueOf(10531L), BigInteger.valueOf(10559L), BigInteger.valueOf(10567L),
            BigInteger.valueOf(10589L), BigInteger.valueOf(10597L), BigInteger.valueOf(10601L),
            BigInteger.valueOf(10607L), BigInteger.valueOf(10613L), BigInteger.valueOf(10627L),
            BigInteger.valueOf(10631L), BigInteger.valueOf(10639L), BigInteger.valueOf(10651L),
            BigInteger.valueOf(10657L), BigInteger.valueOf(10663L), BigInteger.valueOf(10667L),
            BigInteger.valueOf(10687L), BigInteger.valueOf(10691L), BigInteger.valueOf(10709L),
            BigInteger.valueOf(10711L), BigInteger.valueOf(10723L), BigInteger.valueOf(10729L),
            BigInteger.valueOf(10733L), BigInteger.valueOf(10739L), BigInteger.valueOf(10753L),
            BigInteger.valueOf(10771L), BigInteger.valueOf(10781L), BigInteger.valueOf(10789L),
            BigInteger.valueOf(10799L), BigInteger.valueOf(10831L), BigInteger.valueOf(10837L),
            BigInteger.valueOf(10847L), BigInteger.valueOf(10853L), BigInteger.valueOf(10859L),
            BigInteger.valueOf(10861L), BigInteger.valueOf(10867L), BigInteger.valueOf(10883L),
            BigInteger.valueOf(10889L), BigInteger.valueOf(10891L), BigInteger.valueOf(10903L),
            BigInteger.valueOf(10909L), BigInteger.valueOf(10937L), BigInteger.valueOf(10939L),
            BigInteger.valueOf(10949L), BigInteger.valueOf(10957L), BigInteger.valueOf(10973L),
            BigInteger.valueOf(10979L), BigInteger.valueOf(10987L), BigInteger.valueOf(10993L),
            BigInteger.valueOf(11003L), BigInteger.valueOf(11027L), BigInteger.valueOf(11047L),
            BigInteger.valueOf(11057L), BigInteger.valueOf(11059L), BigInteger.valueOf(11069L),
            BigInteger.valueOf(11071L), BigInteger.valueOf(11083L), BigInteger.valueOf(11087L),
            BigInteger.valueOf(11093L), BigInteger.valueOf(11113L), BigInteger.valueOf(11117L),
            BigInteger.valueOf(11119L), BigInteger.valueOf(11131L), BigInteger.valueOf(11149L),
            BigInteger.valueOf(11159L), BigInteger.valueOf(11161L), BigInteger.valueOf(11171L),
            BigInteger.valueOf(11173L), BigInteger.valueOf(11177L), BigInteger.valueOf(11197L),
            BigInteger.valueOf(11213L), BigInteger.valueOf(11239L), BigInteger.valueOf(11243L),
            BigInteger.valueOf(11251L), BigInteger.valueOf(11257L), BigInteger.valueOf(11261L),
            BigInteger.valueOf(11273L), BigInteger.valueOf(11279L), BigInteger.valueOf(11287L),
            BigInteger.valueOf(11299L), BigInteger.valueOf(11311L), BigInteger.valueOf(11317L),
            BigInteger.valueOf(11321L), BigInteger.valueOf(11329L), BigInteger.valueOf(11351L),
            BigInteger.valueOf(11353L), BigInteger.valueOf(11369L), BigInteger.valueOf(11383L),
            BigInteger.valueOf(11393L), BigInteger.valueOf(11399L), BigInteger.valueOf(11411L),
            BigInteger.valueOf(11423L), BigInteger.valueOf(11437L), BigInteger.valueOf(11443L),
            BigInteger.valueOf(11447L), BigInteger.valueOf(11467L), BigInteger.valueOf(11471L),
            BigInteger.valueOf(11483L), BigInteger.valueOf(11489L), BigInteger.valueOf(11491L),
            BigInteger.valueOf(11497L), BigInteger.valueOf(11503L), BigInteger.valueOf(11519L),
            BigInteger.valueOf(11527L), BigInteger.valueOf(11549L), BigInteger.valueOf(11551L),
            BigInteger.valueOf(11579L), BigInteger.valueOf(11587L), BigInteger.valueOf(11593L),
            BigInteger.valueOf(11597L), BigInteger.valueOf(11617L), BigInteger.valueOf(11621L),
            BigInteger.valueOf(11633L), BigInteger.valueOf(11657L), BigInteger.valueOf(11677L),
            BigInteger.valueOf(11681L), BigInteger.valueOf(11689L), BigInteger.valueOf(11699L),
            BigInteger.valueOf(11701L), BigInteger.valueOf(11717L), BigInteger.valueOf(11719L),
            BigInteger.valueOf(11731L), BigInteger.valueOf(11743L), BigInteger.valueOf(11777L),
            BigInteger.valueOf(11779L), BigInteger.valueOf(11783L), BigInteger.valueOf(11789L),
            BigInteger.valueOf(11801L), BigInteger.valueOf(11807L), BigInteger.valueOf(11813L),
            BigInteger.valueOf(11821L), BigInteger.valueOf(11827L), BigInteger.valueOf(11831L),
            BigInteger.valueOf(11833L), BigInteger.valueOf(11839L), BigInteger.valueOf(11863L),
            BigInteger.valueOf(11867L), BigInteger.valueOf(11887L), BigInteger.valueOf(11897L),
            BigInteger.valueOf(11903L), BigInteger.valueOf(11909L), BigInteger.valueOf(11923L),
            BigInteger.valueOf(11927L), BigInteger.valueOf(11933L), BigInteger.valueOf(11939L),
            BigInteger.valueOf(11941L), BigInteger.valueOf(11953L), BigInteger.valueOf(11959L),
            BigInteger.valueOf(11969L), BigInteger.valueOf(11971L), BigInteger.valueOf(11981L),
            BigInteger.valueOf(11987L), BigInteger.valueOf(12007L), BigInteger.valueOf(12011L),
            BigInteger.valueOf(12037L), BigInteger.valueOf(12041L), BigInteger.valueOf(12043L),
            BigInteger.valueOf(12049L), BigInteger.valueOf(12071L), BigInteger.valueOf(12073L),
            BigInteger.valueOf(12097L), BigInteger.valueOf(12101L), BigInteger.valueOf(12107L),
            BigInteger.valueOf(12109L), BigInteger.valueOf(12113L), BigInteger.valueOf(12119L),
            BigInteger.valueOf(12143L), BigInteger.valueOf(12149L), BigInteger.valueOf(12157L),
            BigInteger.valueOf(12161L), BigInteger.valueOf(12163L), BigInteger.valueOf(12197L),
            BigInteger.valueOf(12203L), BigInteger.valueOf(12211L), BigInteger.valueOf(12227L),
            BigInteger.valueOf(12239L), BigInteger.valueOf(12241L), BigInteger.valueOf(12251L),
            BigInteger.valueOf(12253L), BigInteger.valueOf(12263L), BigInteger.valueOf(12269L),
            BigInteger.valueOf(12277L), BigInteger.valueOf(12281L), BigInteger.valueOf(12289L),
            BigInteger.valueOf(12301L), BigInteger.valueOf(12323L), BigInteger.valueOf(12329L),
            BigInteger.valueOf(12343L), BigInteger.valueOf(12347L), BigInteger.valueOf(12373L),
            BigInteger.valueOf(12377L), BigInteger.valueOf(12379L), BigInteger.valueOf(12391L),
            BigInteger.valueOf(12401L), BigInteger.valueOf(12409L), BigInteger.valueOf(12413L),
            BigInteger.valueOf(12421L), BigInteger.valueOf(12433L), BigInteger.valueOf(12437L),
            BigInteger.valueOf(12451L), BigInteger.valueOf(12457L), BigInteger.valueOf(12473L),
            BigInteger.valueOf(12479L), BigInteger.valueOf(12487L), BigInteger.valueOf(12491L),
            BigInteger.valueOf(12497L), BigInteger.valueOf(12503L), BigInteger.valueOf(12511L),
            BigInteger.valueOf(12517L), BigInteger.valueOf(12527L), BigInteger.valueOf(12539L),
            BigInteger.valueOf(12541L), BigInteger.valueOf(12547L), BigInteger.valueOf(12553L),
            BigInteger.valueOf(12569L), BigInteger.valueOf(12577L), BigInteger.valueOf(12583L),
            BigInteger.valueOf(12589L), BigInteger.valueOf(12601L), BigInteger.valueOf(12611L),
            BigInteger.valueOf(12613L), BigInteger.valueOf(12619L), BigInteger.valueOf(12637L),
            BigInteger.valueOf(12641L), BigInteger.valueOf(12647L), BigInteger.valueOf(12653L),
            BigInteger.valueOf(12659L), BigInteger.valueOf(12671L), BigInteger.valueOf(12689L),
            BigInteger.valueOf(12697L), BigInteger.valueOf(12703L), BigInteger.valueOf(12713L),
            BigInteger.valueOf(12721L), BigInteger.valueOf(12739L), BigInteger.valueOf(12743L),
            BigInteger.valueOf(12757L), BigInteger.valueOf(12763L), BigInteger.valueOf(12781L),
            BigInteger.valueOf(12791L), BigInteger.valueOf(12799L), BigInteger.valueOf(12809L),
            BigInteger.valueOf(12821L), BigInteger.valueOf(12823L), BigInteger.valueOf(12829L),
            BigInteger.valueOf(12841L), BigInteger.valueOf(12853L), BigInteger.valueOf(12889L),
            BigInteger.valueOf(12893L), BigInteger.valueOf(12899L), BigInteger.valueOf(12907L),
            BigInteger.valueOf(12911L), BigInteger.valueOf(12917L), BigInteger.valueOf(12919L),
            BigInteger.valueOf(12923L), BigInteger.valueOf(12941L), BigInteger.valueOf(12953L),
            BigInteger.valueOf(12959L), BigInteger.valueOf(12967L), BigInteger.valueOf(12973L),
            BigInteger.valueOf(12979L), BigInteger.valueOf(12983L), BigInteger.valueOf(13001L),
            BigInteger.valueOf(13003L), BigInteger.valueOf(13007L), BigInteger.valueOf(13009L),
            BigInteger.valueOf(13033L), BigInteger.valueOf(13037L), BigInteger.valueOf(13043L),
            BigInteger.valueOf(13049L), BigInteger.valueOf(13063L), BigInteger.valueOf(13093L),
            BigInteger.valueOf(13099L), BigInteger.valueOf(13103L), BigInteger.valueOf(13109L),
            BigInteger.valueOf(13121L), BigInteger.valueOf(13127L), BigInteger.valueOf(13147L),
            BigInteger.valueOf(13151L), BigInteger.valueOf(13159L), BigInteger.valueOf(13163L),
            BigInteger.valueOf(13171L), BigInteger.valueOf(13177L), BigInteger.valueOf(13183L),
            BigInteger.valueOf(13187L), BigInteger.valueOf(13217L), BigInteger.valueOf(13219L),
            BigInteger.valueOf(13229L), BigInteger.valueOf(13241L), BigInteger.valueOf(13249L),
            BigInteger.valueOf(13259L), BigInteger.valueOf(13267L), BigInteger.valueOf(13291L),
            BigInteger.valueOf(13297L), BigInteger.valueOf(13309L), BigInteger.valueOf(13313L),
            BigInteger.valueOf(13327L), BigInteger.valueOf(13331L), BigInteger.valueOf(13337L),
            BigInteger.valueOf(13339L), BigInteger.valueOf(13367L), BigInteger.valueOf(13381L),
            BigInteger.valueOf(13397L), BigInteger.valueOf(13399L), BigInteger.valueOf(13411L),
            BigInteger.valueOf(13417L), BigInteger.valueOf(13421L), BigInteger.valueOf(13441L),
            BigInteger.valueOf(13451L), BigInteger.valueOf(13457L), BigInteger.valueOf(13463L),
            BigInteger.valueOf(13469L), BigInteger.valueOf(13477L), BigInteger.valueOf(13487L),
            BigInteger.valueOf(13499L), BigInteger.valueOf(13513L), BigInteger.valueOf(13523L),
            BigInteger.valueOf(13537L), BigInteger.valueOf(13553L), BigInteger.valueOf(13567L),
            BigInteger.valueOf(13577L), BigInteger.valueOf(13591L), BigInteger.valueOf(13597L),
            BigInteger.valueOf(13613L), BigInteger.valueOf(13619L), BigInteger.valueOf(13627L),
            BigInteger.valueOf(13633L), BigInteger.valueOf(13649L), BigInteger.valueOf(13669L),
            BigInteger.valueOf(13679L), BigInteger.valueOf(13681L), BigInteger.valueOf(13687L),
            BigInteger.valueOf(13691L), BigInteger.valueOf(13693L), BigInteger.valueOf(13697L),
            BigInteger.valueOf(13709L), BigInteger.valueOf(13711L), BigInteger.valueOf(13721L),
            BigInteger.valueOf(13723L), BigInteger.valueOf(13729L), BigInteger.valueOf(13751L),
            BigInteger.valueOf(13757L), BigInteger.valueOf(13759L), BigInteger.valueOf(13763L),
            BigInteger.valueOf(13781L), BigInteger.valueOf(13789L), BigInteger.valueOf(13799L),
            BigInteger.valueOf(13807L), BigInteger.valueOf(13829L), BigInteger.valueOf(13831L),
            BigInteger.valueOf(13841L), BigInteger.valueOf(13859L), BigInteger.valueOf(13873L),
            BigInteger.valueOf(13877L), BigInteger.valueOf(13879L), BigInteger.valueOf(13883L),
            BigInteger.valueOf(13901L), BigInteger.valueOf(13903L), BigInteger.valueOf(13907L),
            BigInteger.valueOf(13913L), BigInteger.valueOf(13921L), BigInteger.valueOf(13931L),
            BigInteger.valueOf(13933L), BigInteger.valueOf(13963L), BigInteger.valueOf(13967L),
            BigInteger.valueOf(13997L), BigInteger.valueOf(13999L), BigInteger.valueOf(14009L),
            BigInteger.valueOf(14011L), BigInteger.valueOf(14029L), BigInteger.valueOf(14033L),
            BigInteger.valueOf(14051L), BigInteger.valueOf(14057L), BigInteger.valueOf(14071L),
            BigInteger.valueOf(14081L), BigInteger.valueOf(14083L), BigInteger.valueOf(14087L),
            BigInteger.valueOf(14107L), BigInteger.valueOf(14143L), BigInteger.valueOf(14149L),
            BigInteger.valueOf(14153L), BigInteger.valueOf(14159L), BigInteger.valueOf(14173L),
            BigInteger.valueOf(14177L), BigInteger.valueOf(14197L), BigInteger.valueOf(14207L),
            BigInteger.valueOf(14221L), BigInteger.valueOf(14243L), BigInteger.valueOf(14249L),
            BigInteger.valueOf(14251L), BigInteger.valueOf(14281L), BigInteger.valueOf(14293L),
            BigInteger.valueOf(14303L), BigInteger.valueOf(14321L), BigInteger.valueOf(14323L),
            BigInteger.valueOf(14327L), BigInteger.valueOf(14341L), BigInteger.valueOf(14347L),
            BigInteger.valueOf(14369L), BigInteger.valueOf(14387L), BigInteger.valueOf(14389L),
            BigInteger.valueOf(14401L), BigInteger.valueOf(14407L), BigInteger.valueOf(14411L),
            BigInteger.valueOf(14419L), BigInteger.valueOf(14423L), BigInteger.valueOf(14431L),
            BigInteger.valueOf(14437L), BigInteger.valueOf(14447L), BigInteger.valueOf(14449L),
            BigInteger.valueOf(14461L), BigInteger.valueOf(14479L), BigInteger.valueOf(14489L),
            BigInteger.valueOf(14503L), BigInteger.valueOf(14519L), BigInteger.valueOf(14533L),
            BigInteger.valueOf(14537L), BigInteger.valueOf(14543L), BigInteger.valueOf(14549L),
            BigInteger.valueOf(14551L), BigInteger.valueOf(14557L), BigInteger.valueOf(14561L),
            BigInteger.valueOf(14563L), BigInteger.valueOf(14591L), BigInteger.valueOf(14593L),
            BigInteger.valueOf(14621L), BigInteger.valueOf(14627L), BigInteger.valueOf(14629L),
            BigInteger.valueOf(14633L), BigInteger.valueOf(14639L), BigInteger.valueOf(14653L),
            BigInteger.valueOf(14657L), BigInteger.valueOf(14669L), BigInteger.valueOf(14683L),
            BigInteger.valueOf(14699L), BigInteger.valueOf(14713L), BigInteger.valueOf(14717L),
            BigInteger.valueOf(14723L), BigInteger.valueOf(14731L), BigInteger.valueOf(14737L),
            BigInteger.valueOf(14741L), BigInteger.valueOf(14747L), BigInteger.valueOf(14753L),
            BigInteger.valueOf(14759L), BigInteger.valueOf(14767L), BigInteger.valueOf(14771L),
            BigInteger.valueOf(14779L), BigInteger.valueOf(14783L), BigInteger.valueOf(14797L),
            BigInteger.valueOf(14813L), BigInteger.valueOf(14821L), BigInteger.valueOf(14827L),
            BigInteger.valueOf(14831L), BigInteger.valueOf(14843L), BigInteger.valueOf(14851L),
            BigInteger.valueOf(14867L), BigInteger.valueOf(14869L), BigInteger.valueOf(14879L),
            BigInteger.valueOf(14887L), BigInteger.valueOf(14891L), BigInteger.valueOf(14897L),
            BigInteger.valueOf(14923L), BigInteger.valueOf(14929L), BigInteger.valueOf(14939L),
            BigInteger.valueOf(14947L), BigInteger.valueOf(14951L), BigInteger.valueOf(14957L),
            BigInteger.valueOf(14969L), BigInteger.valueOf(14983L), BigInteger.valueOf(15013L),
            BigInteger.valueOf(15017L), BigInteger.valueOf(15031L), BigInteger.valueOf(15053L),
            BigInteger.valueOf(15061L), BigInteger.valueOf(15073L), BigInteger.valueOf(15077L),
            BigInteger.valueOf(15083L), BigInteger.valueOf(15091L), BigInteger.valueOf(15101L),
            BigInteger.valueOf(15107L), BigInteger.valueOf(15121L), BigInteger.valueOf(15131L),
            BigInteger.valueOf(15137L), BigInteger.valueOf(15139L), BigInteger.valueOf(15149L),
            BigInteger.valueOf(15161L), BigInteger.valueOf(15173L), BigInteger.valueOf(15187L),
            BigInteger.valueOf(15193L), BigInteger.valueOf(15199L), BigInteger.valueOf(15217L),
            BigInteger.valueOf(15227L), BigInteger.valueOf(15233L), BigInteger.valueOf(15241L),
            BigInteger.valueOf(15259L), BigInteger.valueOf(15263L), BigInteger.valueOf(15269L),
            BigInteger.valueOf(15271L), BigInteger.valueOf(15277L), BigInteger.valueOf(15287L),
            BigInteger.valueOf(15289L), BigInteger.valueOf(15299L), BigInteger.valueOf(15307L),
            BigInteger.valueOf(15313L), BigInteger.valueOf(15319L), BigInteger.valueOf(15329L),
            BigInteger.valueOf(15331L), BigInteger.valueOf(15349L), BigInteger.valueOf(15359L),
            BigInteger.valueOf(15361L), BigInteger.valueOf(15373L), BigInteger.valueOf(15377L),
            BigInteger.valueOf(15383L), BigInteger.valueOf(15391L), BigInteger.valueOf(15401L),
            BigInteger.valueOf(15413L), BigInteger.valueOf(15427L), BigInteger.valueOf(15439L),
            BigInteger.valueOf(15443L), BigInteger.valueOf(15451L), BigInteger.valueOf(15461L),
            BigInteger.valueOf(15467L), BigInteger.valueOf(15473L), BigInteger.valueOf(15493L),
            BigInteger.valueOf(15497L), BigInteger.valueOf(15511L), BigInteger.valueOf(15527L),
            BigInteger.valueOf(15541L), BigInteger.valueOf(15551L), BigInteger.valueOf(15559L),
            BigInteger.valueOf(15569L), BigInteger.valueOf(15581L), BigInteger.valueOf(15583L),
            BigInteger.valueOf(15601L), BigInteger.valueOf(15607L), BigInteger.valueOf(15619L),
            BigInteger.valueOf(15629L), BigInteger.valueOf(15641L), BigInteger.valueOf(15643L),
            BigInteger.valueOf(15647L), BigInteger.valueOf(15649L), BigInteger.valueOf(15661L),
            BigInteger.valueOf(15667L), BigInteger.valueOf(15671L), BigInteger.valueOf(15679L),
            BigInteger.valueOf(15683L), BigInteger.valueOf(15727L), BigInteger.valueOf(15731L),
            BigInteger.valueOf(15733L), BigInteger.valueOf(15737L), BigInteger.valueOf(15739L),
            BigInteger.valueOf(15749L), BigInteger.valueOf(15761L), BigInteger.valueOf(15767L),
            BigInteger.valueOf(15773L), BigInteger.valueOf(15787L), BigInteger.valueOf(15791L),
            BigInteger.valueOf(15797L), BigInteger.valueOf(15803L), BigInteger.valueOf(15809L),
            BigInteger.valueOf(15817L), BigInteger.valueOf(15823L), BigInteger.valueOf(15859L),
            BigInteger.valueOf(15877L), BigInteger.valueOf(15881L), BigInteger.valueOf(15887L),
            BigInteger.valueOf(15889L), BigInteger.valueOf(15901L), BigInteger.valueOf(15907L),
            BigInteger.valueOf(15913L), BigInteger.valueOf(15919L), BigInteger.valueOf(15923L),
            BigInteger.valueOf(15937L), BigInteger.valueOf(15959L), BigInteger.valueOf(15971L),
            BigInteger.valueOf(15973L), BigInteger.valueOf(15991L), BigInteger.valueOf(16001L),
            BigInteger.valueOf(16007L), BigInteger.valueOf(16033L), BigInteger.valueOf(16057L),
            BigInteger.valueOf(16061L), BigInteger.valueOf(16063L), BigInteger.valueOf(16067L),
            BigInteger.valueOf(16069L), BigInteger.valueOf(16073L), BigInteger.valueOf(16087L),
            BigInteger.valueOf(16091L), BigInteger.valueOf(16097L), BigInteger.valueOf(16103L),
            BigInteger.valueOf(16111L), BigInteger.valueOf(16127L), BigInteger.valueOf(16139L),
            BigInteger.valueOf(16141L), BigInteger.valueOf(16183L), BigInteger.valueOf(16187L),
            BigInteger.valueOf(16189L), BigInteger.valueOf(16193L), BigInteger.valueOf(16217L),
            BigInteger.valueOf(16223L), BigInteger.valueOf(16229L), BigInteger.valueOf(16231L),
            BigInteger.valueOf(16249L), BigInteger.valueOf(16253L), BigInteger.valueOf(16267L),
            BigInteger.valueOf(16273L), BigInteger.valueOf(16301L), BigInteger.valueOf(16319L),
            BigInteger.valueOf(16333L), BigInteger.valueOf(16339L), BigInteger.valueOf(16349L),
            BigInteger.valueOf(16361L), BigInteger.valueOf(16363L), BigInteger.valueOf(16369L),
            BigInteger.valueOf(16381L), BigInteger.valueOf(16411L), BigInteger.valueOf(16417L),
            BigInteger.valueOf(16421L), BigInteger.valueOf(16427L), BigInteger.valueOf(16433L),
            BigInteger.valueOf(16447L), BigInteger.valueOf(16451L), BigInteger.valueOf(16453L),
            BigInteger.valueOf(16477L), BigInteger.valueOf(16481L), BigInteger.valueOf(16487L),
            BigInteger.valueOf(16493L), BigInteger.valueOf(16519L), BigInteger.valueOf(16529L),
            BigInteger.valueOf(16547L), BigInteger.valueOf(16553L), BigInteger.valueOf(16561L),
            BigInteger.valueOf(16567L), BigInteger.valueOf(16573L), BigInteger.valueOf(16603L),
            BigInteger.valueOf(16607L), BigInteger.valueOf(16619L), BigInteger.valueOf(16631L),
            BigInteger.valueOf(16633L), BigInteger.valueOf(16649L), BigInteger.valueOf(16651L),
            BigInteger.valueOf(16657L), BigInteger.valueOf(16661L), BigInteger.valueOf(16673L),
            BigInteger.valueOf(16691L), BigInteger.valueOf(16693L), BigInteger.valueOf(16699L),
            BigInteger.valueOf(16703L), BigInteger.valueOf(16729L), BigInteger.valueOf(16741L),
            BigInteger.valueOf(16747L), BigInteger.valueOf(16759L), BigInteger.valueOf(16763L),
            BigInteger.valueOf(16787L), BigInteger.valueOf(16811L), BigInteger.valueOf(16823L),
            BigInteger.valueOf(16829L), BigInteger.valueOf(16831L), BigInteger.valueOf(16843L),
            BigInteger.valueOf(16871L), BigInteger.valueOf(16879L), BigInteger.valueOf(16883L),
            BigInteger.valueOf(16889L), BigInteger.valueOf(16901L), BigInteger.valueOf(16903L),
            BigInteger.valueOf(16921L), BigInteger.valueOf(16927L), BigInteger.valueOf(16931L),
            BigInteger.valueOf(16937L), BigInteger.valueOf(16943L), BigInteger.valueOf(16963L),
            BigInteger.valueOf(16979L), BigInteger.valueOf(16981L), BigInteger.valueOf(16987L),
            BigInteger.valueOf(16993L), BigInteger.valueOf(17011L), BigInteger.valueOf(17021L),
            BigInteger.valueOf(17027L), BigInteger.valueOf(17029L), BigInteger.valueOf(17033L),
            BigInteger.valueOf(17041L), BigInteger.valueOf(17047L), BigInteger.valueOf(17053L),
            BigInteger.valueOf(17077L), BigInteger.valueOf(17093L), BigInteger.valueOf(17099L),
            BigInteger.valueOf(17107L), BigInteger.valueOf(17117L), BigInteger.valueOf(17123L),
            BigInteger.valueOf(17137L), BigInteger.valueOf(17159L), BigInteger.valueOf(17167L),
            BigInteger.valueOf(17183L), BigInteger.valueOf(17189L), BigInteger.valueOf(17191L),
            BigInteger.valueOf(17203L), BigInteger.valueOf(17207L), BigInteger.valueOf(17209L),
            BigInteger.valueOf(17231L), BigInteger.valueOf(17239L), BigInteger.valueOf(17257L),
            BigInteger.valueOf(17291L), BigInteger.valueOf(17293L), BigInteger.valueOf(17299L),
            BigInteger.valueOf(17317L), BigInteger.valueOf(17321L), BigInteger.valueOf(17327L),
            BigInteger.valueOf(17333L), BigInteger.valueOf(17341L), BigInteger.valueOf(17351L),
            BigInteger.valueOf(17359L), BigInteger.valueOf(17377L), BigInteger.valueOf(17383L),
            BigInteger.valueOf(17387L), BigInteger.valueOf(17389L), BigInteger.valueOf(17393L),
            BigInteger.valueOf(17401L), BigInteger.valueOf(17417L), BigInteger.valueOf(17419L),
            BigInteger.valueOf(17431L), BigInteger.valueOf(17443L), BigInteger.valueOf(17449L),
            BigInteger.valueOf(17467L), BigInteger.valueOf(17471L), BigInteger.valueOf(17477L),
            BigInteger.valueOf(17483L), BigInteger.valueOf(17489L), BigInteger.valueOf(17491L),
            BigInteger.valueOf(17497L), BigInteger.valueOf(17509L), BigInteger.valueOf(17519L),
            BigInteger.valueOf(17539L), BigInteger.valueOf(17551L), BigInteger.valueOf(17569L),
            BigInteger.valueOf(17573L), BigInteger.valueOf(17579L), BigInteger.valueOf(17581L),
            BigInteger.valueOf(17597L), BigInteger.valueOf(17599L), BigInteger.valueOf(17609L),
            BigInteger.valueOf(17623L), BigInteger.valueOf(17627L), BigInteger.valueOf(17657L),
            BigInteger.valueOf(17659L), BigInteger.valueOf(17669L), BigInteger.valueOf(17681L),
            BigInteger.valueOf(17683L), BigInteger.valueOf(17707L), BigInteger.valueOf(17713L),
            BigInteger.valueOf(17729L), BigInteger.valueOf(17737L), BigInteger.valueOf(17747L),
            BigInteger.valueOf(17749L), BigInteger.valueOf(17761L), BigInteger.valueOf(17783L),
            BigInteger.valueOf(17789L), BigInteger.valueOf(17791L), BigInteger.valueOf(17807L),
            BigInteger.valueOf(17827L), BigInteger.valueOf(17837L), BigInteger.valueOf(17839L),
            BigInteger.valueOf(17851L), BigInteger.valueOf(17863L)
	};

	// {bit length bound, number of Miller-Rabin rounds}
	static int[][] roundsTable = {
        {100, 27}, {150, 18}, {200, 15}, {250, 12}, {500, 9}, {500, 6},
        {600, 5}, {800, 4}, {1250, 3}, {2048, 2}, {9999, 1}
	};

	/**
	 * Target bit length L of p. generateParameters accepts only 1024 to 2048 in steps of 256, and
	 * it rejects any p candidate longer than this, so the result never has more than L bits.
	 */
	private int primeLength=1024;
    /**
     * Bit length N of the subgroup order q. The accepted values are 160, 192, 224 and 256. It also
     * sets the seed size, (N + 7) / 8 bytes, e.g. 20 bytes for 160 and 32 bytes for 256, and the
     * size of the buffer q is read from.
     */
    private int subgroupLength=160;
    /**
     * Source of the bits of J and q. generateParameters calls generateSeed and setSeed on it, so
     * its state changes with every run, and init replaces the whole object.
     */
    private SecureRandom secureRandom=new SecureRandom();

    /**
     * Leaves the field defaults in place: a 1024-bit p, a 160-bit q and a new SecureRandom. These
     * lengths pass the range checks in generateParameters, so a generator that is never
     * initialised still yields parameters.
     */
    public KCDSAParametersGenerator(){

    }

    /**
     * Probabilistic primality test used for J, q and p. It rejects zero, even inputs and any input
     * with a factor in smallPrimes, then runs Miller-Rabin with random witnesses, taking the round
     * count from roundsTable by bit length. It returns false as soon as one witness proves pT
     * composite and true only after every witness passes, so true means probably prime, not
     * proven. Each round costs one modPow by the odd part iT plus up to j squarings, where 2^j is
     * the largest power of two dividing pT - 1.
     */
    public boolean checkMillerRabin(BigInteger pT)
    {
		// Bit length of the candidate, used only to pick the round count from roundsTable.
		int iP_bitLen = pT.bitLength();
		// pT - 1. A chain that reaches this value passes the round, and its odd part gives iT.
		BigInteger iP_sub1;
		// pT - 2, the largest witness allowed. It also bounds the size of the random draws through
		// sLength.
		BigInteger iP_sub2;
		// The current witness, redrawn for each round.
		BigInteger iR0;
		// Odd part of pT - 1, the first exponent applied to each witness.
		BigInteger iT;
		// Running value witness^(iT * 2^k) mod pT, where k is the number of squarings done so far.
		BigInteger iZ;
		// Next square of iZ. It is kept apart from iZ so the value is tested before it replaces
		// iZ.
		BigInteger iZ1;
		int            i;
		// Exponent of 2 in pT - 1, which is the most squarings a round may try.
		int            j;
		// Squarings done in the current round. It ends equal to j only when no square hit pT - 1.
		int            k;
		// Last index of the witness loop, so roundNum + 1 witnesses are tried.
		int            roundNum;
		// Bit length of pT - 2, the size of each random witness draw.
		int            sLength;

        // Computed once up front because each round compares against pT - 1 and derives its bounds
        // from these values.
        iP_sub1 = pT.subtract (one);
        iP_sub2 = pT.subtract (two);
        // Drawing exactly sLength bits covers the smallest power-of-two range that contains pT -
        // 2. Since pT - 2 is at least 2^(sLength - 1), at most about half of the draws are
        // rejected by the redraw loop below.
        sLength = iP_sub2.bitLength();

		// Among non-negative inputs only zero has bit length 0, and it is reported as not prime.
		if (pT.bitLength() == 0)			return (false);
		// Even inputs are rejected with a single remainder, before the table scan and before any
		// exponentiation.
		if (pT.remainder (two).equals (zero)) return (false);

		// Trial division by the table entries in ascending order, stopping at the first divisor.
		// This removes many random odd candidates before Miller-Rabin, so the expensive rounds run
		// mostly on numbers with no factor up to 17863.
		for(i = 0; i < smallPrimes.length; i++) {
			// Returning on the first divisor keeps the scan short for candidates with a small
			// factor; an odd multiple of 3, for instance, stops after the second remainder.
			if (pT.remainder (smallPrimes [i]).equals (zero)) return (false);
		}

		// i is reused as the roundsTable index after serving as the trial-division index.
		i = 0;
		// roundNum is reassigned on the first pass of the loop below, so this initial 0 survives
		// only if roundsTable were empty.
		roundNum = 0;

		// Walks roundsTable in order and keeps the round count of the first row whose bound
		// exceeds the bit length. For a 160-bit q, the rows bounded by 100 and 150 are passed and
		// {200, 15} stops the scan, giving 15. For an 864-bit J or a 1024-bit p, the row {1250, 3}
		// gives 3. Any length of 9999 or more never breaks, which leaves roundNum at the last
		// row's value, 1.
		while (i < roundsTable.length) {
			// roundNum is set before the bound test, so a loop that ends without a break still
			// holds the final row's count.
			roundNum = roundsTable [i][1];
			// The comparison is strict, so a length equal to a bound moves on: 200 bits gets 12
			// from {250, 12}. Because {500, 9} already stops every length under 500, the later
			// {500, 6} row never stops the scan, and lengths from 500 to 599 reach {600, 5}.
			if (iP_bitLen < roundsTable [i][0]) break;
			// Advances to the next, larger bound. The rows must stay in ascending bound order for
			// the first match to be the tightest.
			i++;
			}

		// pT - 1 = 2^j * iT with iT odd
		j = iP_sub1.getLowestSetBit();
        // Shifting out the j trailing zero bits leaves the odd part. For pT - 1 = 12 (binary
        // 1100), j is 2 and iT is 12 >> 2 = 3, so 12 = 2^2 * 3.
        iT = iP_sub1.shiftRight (j);

		// The bound is inclusive, so roundNum + 1 witnesses are tried, e.g. 16 for a 160-bit q and
		// 4 for a 1024-bit p or an 864-bit J. Each round either moves on (the witness is
		// consistent with primality) or returns false at once.
		for (i=0; i <= roundNum; i++) {
		    // random witness in [1, pT - 2]
		    do {
		        // sLength random bits plus one gives a value in [1, 2^sLength], and the loop
		        // condition redraws anything above pT - 2, so accepted witnesses lie in [1, pT -
		        // 2]. For pT = 23, pT - 2 = 21 has 5 bits, so draws span 1..32 and 22..32 are
		        // redrawn.
		        iR0 = (new BigInteger(sLength,random)).add (one);
		    } while (iR0.compareTo (iP_sub2) > 0)	;

		    // First value of the chain witness^(iT * 2^k) mod pT, at k = 0.
		    iZ = iR0.modPow (iT, pT);

		    // If witness^iT is already 1 or pT - 1, every later square is 1, so this witness
		    // cannot expose a composite and the next round starts.
		    if (iZ.equals(one) || iZ.equals (iP_sub1)) continue;
		   	// Squares at most j times, walking the chain toward witness^(pT - 1). Because the
		   	// starting value was neither 1 nor pT - 1, any 1 reached here comes from a value that
		   	// was not plus or minus 1.
		   	for (k = 0; k < j; k++) {
				// Squaring is done with modPow and exponent two, which keeps the value reduced
				// modulo pT.
				iZ1 = iZ.modPow (two, pT);
				// Reaching pT - 1 means the next square is 1 by the only route a prime allows, so
				// the witness passes. The break leaves k below j, which the check after the loop
				// relies on.
				if (iZ1.equals (iP_sub1)) break;
				// Reaching 1 without first passing through pT - 1 means the previous value was a
				// square root of 1 other than plus or minus 1. A prime modulus has no such root,
				// so pT is composite.
				if (iZ1.equals (one)) return (false);
				// Carries the square forward as the base for the next step.
				iZ = iZ1;
			}

			// k equals j only when the loop ran out without a break, meaning no square in the
			// chain hit pT - 1. Then witness^(pT - 1) did not reach 1 through pT - 1, so the
			// candidate fails. A break on pT - 1 leaves k below j, and the round passes.
			if (k == j) return (false);
		    }

		// Every witness passed. The chance that a composite gets here shrinks with the round count
		// chosen from roundsTable, which is why shorter inputs get more rounds.
		return (true);
    }


    /**
     * Returns new parameters for the current primeLength and subgroupLength, or null when either
     * length is outside the accepted set; bad lengths cause no exception. Once the lengths pass
     * there is no attempt limit: it loops until J, q and g are all found, so its running time
     * varies from run to run. The result receives p, q, g, J and a validation record holding the
     * last seed drawn and the counter value at which q was accepted.
     */
    public KCDSAParameters generateParameters() {

		int iFullBitLen     = primeLength;
		int iSubgrpBitLen   = subgroupLength;
		// Bit length of J. Since p = 2*J*q + 1, J gets the L - N bits that remain after q, e.g.
		// 1024 - 160 = 864, which puts p at L or L + 1 bits before the length check.
		int totalBitLen     = iFullBitLen - iSubgrpBitLen;

		// Accepts L in {1024, 1280, 1536, 1792, 2048} and N in {160, 192, 224, 256}; any other
		// pair goes straight to the null return. Both are multiples of 32, so L - N is a multiple
		// of 8, and the byte buffers below hold exactly the requested bit counts. For example, L =
		// 1000 fails the range and step tests and yields null.
		if (iFullBitLen >= 1024 && iFullBitLen <= 2048 && (iFullBitLen%256) == 0 &&
		    iSubgrpBitLen >= 160 && iSubgrpBitLen <= 256 && (iSubgrpBitLen%32) == 0 )
			{
			// Rounds up to whole bytes, though the checks above mean there is never a remainder:
			// 864 bits is 108 bytes, and 2048 - 256 = 1792 bits is 224 bytes.
			int totalByteLen = (totalBitLen + 7) / 8;
			// One buffer is reused for every J candidate, and each new draw writes over it.
			byte[] iFullBuf = new byte[totalByteLen];
			// Declared outside the loops because its final value goes into the validation record.
			// The break on success leaves it at the accepted count, before the for loop's
			// increment runs.
			int counter = 0;
			// Holds the last seed drawn. It is recorded in the result together with counter, and
			// it is the prefix of every seed || counter input for q.
			byte[] seed = null;
			// The candidate modulus 2*J*q + 1. Once the search loop ends it holds an accepted
			// prime.
			BigInteger p = null;
			// The candidate q, read from N-bit buffers. It is accepted only when it passes
			// checkMillerRabin alongside p.
			BigInteger Xq = null;
			// The prime J of totalBitLen bits. It is fixed for the whole counter search that
			// follows its draw.
			BigInteger Xj = null;
			// Set to 1 only when q and p are both accepted. Otherwise the outer loop starts over
			// with a new seed and a new J.
			int exitLoop = 0;

			// Outer search. Each pass draws a seed and a prime J, then tries counter values 1
			// through 16777216 (2^24) for q. Running through all of them without a hit leaves
			// exitLoop at 0, and the loop starts again with a new seed.
			while(exitLoop == 0) {
				// prime J of (totalBitLen) bits from a fresh seed
				do {
					// Requests (N + 7) / 8 bytes from generateSeed, e.g. 20 for N = 160. This is a
					// separate request to the SecureRandom's seed source, not a read from its
					// current output stream.
					seed = secureRandom.generateSeed((subgroupLength + 7) / 8);
					// Feeds the new seed into secureRandom before J is drawn. The same seed
					// becomes the prefix of seedCount for the q search.
					secureRandom.setSeed(seed);
					// A zenbevexSecureRandom.KCDSARandom is called through its nextBytes overload
					// that takes a bit count, here totalBitLen - 4. Any other SecureRandom fills
					// the whole buffer with the standard nextBytes.
					if((secureRandom instanceof zenbevexSecureRandom.KCDSARandom))
						((zenbevexSecureRandom.KCDSARandom)secureRandom).nextBytes(iFullBuf, totalBitLen-4);
					else
						secureRandom.nextBytes(iFullBuf);

			        // Forces the top bit, so J has exactly totalBitLen bits whatever the source
			        // wrote, e.g. 864 for the default lengths. This pins the size of p to within
			        // one bit.
			        iFullBuf[0] |= 0x80;
			        // Forces J to be odd, so no candidate is lost to the parity check in
			        // checkMillerRabin.
			        iFullBuf[totalByteLen -1] |= 0x01;

			        // Signum 1 reads the buffer as an unsigned big-endian magnitude, so the forced
			        // top bit does not make the value negative.
			        Xj = new BigInteger(1, iFullBuf);
				} while (!checkMillerRabin(Xj));

				// Byte size of the q buffer. It equals the seed length, since both use (N + 7) /
				// 8.
				int iSubgrpByteLen = (subgroupLength + 7) / 8;
				// One buffer is reused for every counter value.
				byte[] iSubgrpBuf = new byte[iSubgrpByteLen];
				// Offset at which the four counter bytes start inside seedCount.
				int seedLen = seed.length;
				// Holds seed followed by four counter bytes, which is 24 bytes for N = 160.
				byte[] seedCount = new byte[seedLen + 4];
				// The seed prefix is copied once; only the last four bytes change from one counter
				// value to the next.
				System.arraycopy(seed, 0, seedCount, 0, seed.length);

				// q from seed || counter, p = 2 * J * q + 1
				for (counter = 1; counter <= 16777216; counter++) {
					// The counter is written big-endian into the last four bytes; counter 258
					// (0x102), for example, gives 00 00 01 02. Masking each shifted value with
					// 0xff keeps one byte per position.
					seedCount[seedLen]     = (byte) (counter >>> 24 & 0xff);
					seedCount[seedLen + 1] = (byte) (counter >>> 16 & 0xff);
					seedCount[seedLen + 2] = (byte) (counter >>> 8 & 0xff);
					seedCount[seedLen + 3] = (byte) (counter & 0xff);
					// Reseeds with seed || counter before each q draw, so each counter value gets
					// its own draw of candidate bytes. The seed and counter pair is what ends up
					// in the validation record.
					secureRandom.setSeed(seedCount);
					// Same dispatch as for J, but the KCDSARandom overload receives subgroupLength
					// as the bit count.
					if((secureRandom instanceof zenbevexSecureRandom.KCDSARandom))
						((zenbevexSecureRandom.KCDSARandom)secureRandom).nextBytes(iSubgrpBuf, subgroupLength);
					else
						secureRandom.nextBytes(iSubgrpBuf);

			        // Forces the top bit so q has exactly N bits, e.g. 160.
			        iSubgrpBuf[0] |= 0x80;
			        // Forces q to be odd, as with J.
			        iSubgrpBuf[iSubgrpByteLen -1] |= 0x01;

			        // Read as an unsigned big-endian value, as for J.
			        Xq = new BigInteger(1, iSubgrpBuf);
			        // Building p as 2*J*q + 1 makes p - 1 divisible by both 2J and q, which the
			        // generator step relies on. With an 864-bit J and a 160-bit q, J*q has 1023 or
			        // 1024 bits, so 2*J*q has 1024 or 1025. Adding 1 to that even number does not
			        // change its bit length.
			        p = Xj.multiply(two).multiply(Xq).add(one);
			       	// Tests are ordered cheapest first. The bit-length check drops L + 1-bit
			       	// results before any primality work, and q is tested before the much larger p.
			       	// Short-circuit evaluation means p is tested only when q passes.
			       	if (p.bitLength() <= primeLength && checkMillerRabin(Xq) && checkMillerRabin(p)) {
			       		// Tells the outer while loop to stop after this pass.
			       		exitLoop = 1;
			       		// Leaves the counter loop with counter still at the accepted value.
			       		break;
			       	}
			    }
			}

			/* get integer g (generator) */
			int sLength = p.subtract(two).bitLength();
			// Loops until a base gives a g other than 1, with no attempt limit. Only 2J of the p -
			// 1 possible bases give 1, a fraction of 1/q, so almost every draw succeeds on its
			// first try.
			while (true) {
				// Draws a base in [1, 2^sLength], where sLength is the bit length of p - 2. Values
				// not below p are redrawn by the next check, which leaves XP in [1, p - 1].
				BigInteger XP = new BigInteger(sLength, random).add(one);
				// XP at p or above is skipped. XP is never 0, so it is always invertible modulo
				// the prime p.
				if (XP.compareTo(p) < 0) {
					// Since p - 1 = 2*J*q, g^q = XP^(p - 1) = 1 mod p by Fermat's little theorem.
					// The order of g therefore divides the prime q, so it is either 1 or exactly
					// q.
					BigInteger g = XP.modPow(Xj.multiply(two), p);
					// g is 1 for exactly 2J of the bases, among them XP = 1 and XP = p - 1, since
					// (p - 1)^(2J) = (-1)^(2J) = 1. Any other result has order q.
					if (!g.equals(one)) {
						// Arguments go in the order p, q, g, J, then a validation record of the
						// seed and the accepted counter.
						return new KCDSAParameters (p, Xq, g, Xj, new KCDSAValidationParameters(seed, counter));
					}
				}
			}
			}
		// Reached only when the length checks fail, so callers must handle null.
		return null;
    }

	/**
	 * Replaces both lengths and the random source without checking them. An unsupported L or N
	 * shows up later only as a null from generateParameters. The SecureRandom is stored by
	 * reference, so the reseeding inside generateParameters changes the caller's object. It must
	 * be non-null for generateParameters, which calls methods on it once the lengths pass.
	 */
	public void init(
		int			L,   				// primeLength
		int			N,					// subgroupLength (order of subgroup)
		SecureRandom random)
	{
		// Takes effect on the next generateParameters call, which reads both lengths afresh.
		primeLength = L;
		subgroupLength = N;
		secureRandom = random;
	}

}
