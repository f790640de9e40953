/*
 * Holds one protocol buffer message with 29 numbered fields: strings, int64 timestamps, booleans,
 * floats, an int32, five nested Version messages, and repeated SimCard, Summary and Property
 * lists. PARSER reads bytes through a tag-driven constructor into an immutable EnvironmentRequest.
 * Builder collects values through setters, merges and nested field builders, and buildPartial
 * copies them into a new message. The message and Builder each track which non-repeated fields are
 * present in an int bitmask, but the two masks place their bits differently from the cards list
 * onward, so buildPartial translates between them. Serialization sizes the message first and then
 * writes the present fields in field-number order; the static initializer registers the descriptor
 * that reflective access and the field accessor table depend on.
 */
package com.letv.tracker.msg.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder that cannot be instantiated because its constructor is private. It owns the message
 * class, the read-only interface shared by the message and its Builder, and the static descriptor
 * state filled in by the initializer at the bottom of the class.
 */
public final class EnvironmentRequestProto {
    private EnvironmentRequestProto() {
    }

    /**
     * Adds nothing to the registry because this message type declares no extensions; the method
     * exists so callers can treat every message holder class the same way.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Immutable message. Its fields are assigned only by the parsing constructor, by
     * Builder.buildPartial, or by initFields on the shared default instance, and they stay fixed
     * after that. This is why the size and initialization results further down can be cached.
     */
    public static final class EnvironmentRequest extends
            GeneratedMessage implements EnvironmentRequestOrBuilder {
        // Use EnvironmentRequest.newBuilder() to construct.
        private EnvironmentRequest(GeneratedMessage.Builder<?> builder) {
            // Used by Builder.buildPartial, which assigns every field and the presence mask
            // straight after this constructor returns. The builder's unknown fields are kept so
            // that writeTo emits them again unchanged.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static initializer to create the default instance. The flag value is
         * ignored, and fields keep Java defaults until initFields runs on the new object.
         */
        private EnvironmentRequest(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared instance in which no optional field is present. Builder.mergeFrom compares
         * against it by identity so it can return early, and the nested-field merge code uses the
         * Version counterpart the same way.
         */
        private static final EnvironmentRequest defaultInstance;

        /**
         * Returns the same shared object on every call, so callers can compare against it with ==
         * as the merge code does.
         */
        public static EnvironmentRequest getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Instance form of getDefaultInstance, needed by the library's Message interface when only
         * an instance is at hand.
         */
        public EnvironmentRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds fields whose tags this parser does not handle, so a message parsed from newer data
         * still writes those bytes back out. It is assigned once in each constructor.
         */
        private final UnknownFieldSet unknownFields;

        /**
         * Final so that subclasses cannot swap the set used by writeTo and getSerializedSize.
         */
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        // Reads tagged fields until end of input; repeated lists are frozen once parsing stops.
        private EnvironmentRequest(CodedInputStream input,
                                   ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts every field at its default before any tag is read, so a field missing from
            // the input reads as an empty string, zero, false, the default Version or an empty
            // list.
            initFields();
            // Local record of which repeated lists this constructor has replaced with its own
            // ArrayList. It reuses the builder's list bit values (0x00100000 cards, 0x02000000,
            // 0x04000000, 0x10000000 props) and is kept apart from bitField0_, where 0x00100000
            // means routerUserId is present.
            int mutable_bitField0_ = 0;
            // Collects tags that none of the cases below handle; it is built into the message's
            // unknown field set in the finally block.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number and wire type as number << 3 | type. readTag
                    // returns 0 at the end of the input, which is what ends the loop normally.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 is never a valid field tag, so it marks that the input is
                        // exhausted.
                        case 0:
                            done = true;
                            break;
                        // Java checks every case label before default, so default being listed
                        // here changes nothing. parseUnknownField stores the field in
                        // unknownFields; a false return (an end-group tag) stops the loop just as
                        // the end of input does.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = field 1 << 3 | 2 (length-delimited). The raw ByteString is
                        // stored as is and only decoded to a String when getStartId is first
                        // called.
                        case 10: {
                            this.bitField0_ |= 0x00000001;
                            this.startId_ = input.readBytes();
                            break;
                        }
                        // Tag 16 = field 2 << 3 | 0 (varint). The presence bit matters here
                        // because isInitialized requires currentTime, even when its value is 0.
                        case 16: {
                            this.bitField0_ |= 0x00000002;
                            this.currentTime_ = input.readInt64();
                            break;
                        }
                        // Tag 24 = field 3 << 3 | 0, a varint int64 stored under presence bit
                        // 0x00000004.
                        case 24: {
                            this.bitField0_ |= 0x00000004;
                            this.startTime_ = input.readInt64();
                            break;
                        }
                        // Tag 34 = field 4 << 3 | 2; the bytes stay raw until getHardwareType
                        // decodes them.
                        case 34: {
                            this.bitField0_ |= 0x00000008;
                            this.hardwareType_ = input.readBytes();
                            break;
                        }
                        // Tag 42 = field 5 << 3 | 2, stored under presence bit 0x00000010.
                        case 42: {
                            this.bitField0_ |= 0x00000010;
                            this.productVendor_ = input.readBytes();
                            break;
                        }
                        // Tag 50 = field 6 << 3 | 2. If buildVersion already appeared earlier in
                        // the same input, the new occurrence is merged into the old one instead of
                        // replacing it, so set fields from both occurrences combine and the later
                        // values win.
                        case 50: {
                            CommonMsgProto.CommonMsg.Version.Builder subBuilder = null;
                            // The presence bit is tested before it is set at the end of this case,
                            // so it reflects only occurrences that came earlier in the input.
                            if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
                                subBuilder = this.buildVersion_.toBuilder();
                            }
                            // Reads the length-prefixed nested message with the Version parser,
                            // passing the extension registry down.
                            this.buildVersion_ = input.readMessage(CommonMsgProto.CommonMsg.Version.PARSER, extensionRegistry);
                            // Only an earlier occurrence creates subBuilder. The fresh value is
                            // layered over the earlier one, and buildPartial skips the nested
                            // required-field check so a partial Version does not fail here.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.buildVersion_);
                                this.buildVersion_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x00000020;
                            break;
                        }
                        // Tag 58 = field 7 << 3 | 2, stored raw under presence bit 0x00000040.
                        case 58: {
                            this.bitField0_ |= 0x00000040;
                            this.productModel_ = input.readBytes();
                            break;
                        }
                        // Tag 66 = field 8 << 3 | 2. Repeated occurrences merge into one Version
                        // exactly as in the buildVersion case.
                        case 66: {
                            CommonMsgProto.CommonMsg.Version.Builder subBuilder = null;
                            if (((this.bitField0_ & 0x00000080) == 0x00000080)) {
                                subBuilder = this.hardwareVersion_.toBuilder();
                            }
                            this.hardwareVersion_ = input.readMessage(CommonMsgProto.CommonMsg.Version.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.hardwareVersion_);
                                this.hardwareVersion_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x00000080;
                            break;
                        }
                        // Tag 74 = field 9 << 3 | 2, stored raw under presence bit 0x00000100.
                        case 74: {
                            this.bitField0_ |= 0x00000100;
                            this.macAddress_ = input.readBytes();
                            break;
                        }
                        // Tag 82 = field 10 << 3 | 2, stored raw under presence bit 0x00000200.
                        case 82: {
                            this.bitField0_ |= 0x00000200;
                            this.osType_ = input.readBytes();
                            break;
                        }
                        // Tag 88 = field 11 << 3 | 0. Any nonzero varint reads as true.
                        case 88: {
                            this.bitField0_ |= 0x00000400;
                            this.isRoot_ = input.readBool();
                            break;
                        }
                        // Tag 98 = field 12 << 3 | 2, stored raw under presence bit 0x00000800.
                        case 98: {
                            this.bitField0_ |= 0x00000800;
                            this.cpVersion_ = input.readBytes();
                            break;
                        }
                        // Tag 106 = field 13 << 3 | 2. Repeated occurrences of osVersion merge
                        // into one Version.
                        case 106: {
                            CommonMsgProto.CommonMsg.Version.Builder subBuilder = null;
                            if (((this.bitField0_ & 0x00001000) == 0x00001000)) {
                                subBuilder = this.osVersion_.toBuilder();
                            }
                            this.osVersion_ = input.readMessage(CommonMsgProto.CommonMsg.Version.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.osVersion_);
                                this.osVersion_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x00001000;
                            break;
                        }
                        // Tag 114 = field 14 << 3 | 2. Repeated occurrences of kernelVersion
                        // merge.
                        case 114: {
                            CommonMsgProto.CommonMsg.Version.Builder subBuilder = null;
                            if (((this.bitField0_ & 0x00002000) == 0x00002000)) {
                                subBuilder = this.kernelVersion_.toBuilder();
                            }
                            this.kernelVersion_ = input.readMessage(CommonMsgProto.CommonMsg.Version.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.kernelVersion_);
                                this.kernelVersion_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x00002000;
                            break;
                        }
                        // Tag 122 = field 15 << 3 | 2. Repeated occurrences of uiVersion merge.
                        case 122: {
                            CommonMsgProto.CommonMsg.Version.Builder subBuilder = null;
                            if (((this.bitField0_ & 0x00004000) == 0x00004000)) {
                                subBuilder = this.uiVersion_.toBuilder();
                            }
                            this.uiVersion_ = input.readMessage(CommonMsgProto.CommonMsg.Version.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.uiVersion_);
                                this.uiVersion_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x00004000;
                            break;
                        }
                        // Tag 130 = field 16 << 3 | 2 = 128 + 2. From field 16 on, a
                        // length-delimited tag takes two varint bytes on the wire, but readTag
                        // still returns the whole value.
                        case 130: {
                            this.bitField0_ |= 0x00008000;
                            this.networkType_ = input.readBytes();
                            break;
                        }
                        // Tag 138 = field 17 << 3 | 2 = 136 + 2, stored raw under presence bit
                        // 0x00010000.
                        case 138: {
                            this.bitField0_ |= 0x00010000;
                            this.ipAddress_ = input.readBytes();
                            break;
                        }
                        // Tag 149 = field 18 << 3 | 5, a fixed 32-bit float: 144 + 5. A float sent
                        // as a varint would get a different tag and end up in unknownFields.
                        case 149: {
                            this.bitField0_ |= 0x00020000;
                            this.bandWidth_ = input.readFloat();
                            break;
                        }
                        // Tag 154 = field 19 << 3 | 2 = 152 + 2, stored raw under presence bit
                        // 0x00040000.
                        case 154: {
                            this.bitField0_ |= 0x00040000;
                            this.location_ = input.readBytes();
                            break;
                        }
                        // Tag 160 = field 20 << 3 | 0. readInt32 truncates the varint to 32 bits.
                        case 160: {
                            this.bitField0_ |= 0x00080000;
                            this.batteryStatus_ = input.readInt32();
                            break;
                        }
                        // Tag 170 = field 21 << 3 | 2, one SimCard per occurrence. The first
                        // occurrence swaps the shared empty list from initFields for a new
                        // ArrayList; later ones append, so the elements keep their order on the
                        // wire. Repeated fields have no presence bit.
                        case 170: {
                            if (!((mutable_bitField0_ & 0x00100000) == 0x00100000)) {
                                this.cards_ = new ArrayList<CommonMsgProto.CommonMsg.SimCard>();
                                mutable_bitField0_ |= 0x00100000;
                            }
                            this.cards_.add(input.readMessage(CommonMsgProto.CommonMsg.SimCard.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 178 = field 22 << 3 | 2 = 176 + 2. In the message mask routerUserId
                        // takes bit 0x00100000, because the cards list before it has no presence
                        // bit; the builder uses that same value to mean it owns a cards list.
                        case 178: {
                            this.bitField0_ |= 0x00100000;
                            this.routerUserId_ = input.readBytes();
                            break;
                        }
                        // Tag 184 = field 23 << 3 | 0, a bool under message bit 0x00200000.
                        case 184: {
                            this.bitField0_ |= 0x00200000;
                            this.routerFirstActive_ = input.readBool();
                            break;
                        }
                        // Tag 197 = field 24 << 3 | 5 = 192 + 5, a fixed 32-bit float under
                        // message bit 0x00400000.
                        case 197: {
                            this.bitField0_ |= 0x00400000;
                            this.routerTotalDisk_ = input.readFloat();
                            break;
                        }
                        // Tag 205 = field 25 << 3 | 5 = 200 + 5, a fixed 32-bit float under
                        // message bit 0x00800000.
                        case 205: {
                            this.bitField0_ |= 0x00800000;
                            this.routerUsedDisk_ = input.readFloat();
                            break;
                        }
                        // Tag 210 = field 26 << 3 | 2. Each occurrence appends one Summary; the
                        // list is allocated on first use, as in the cards case.
                        case 210: {
                            if (!((mutable_bitField0_ & 0x02000000) == 0x02000000)) {
                                this.routerUserShare_ = new ArrayList<CommonMsgProto.CommonMsg.Summary>();
                                mutable_bitField0_ |= 0x02000000;
                            }
                            this.routerUserShare_.add(input.readMessage(CommonMsgProto.CommonMsg.Summary.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 218 = field 27 << 3 | 2. It also carries Summary messages but fills
                        // its own list under local bit 0x04000000.
                        case 218: {
                            if (!((mutable_bitField0_ & 0x04000000) == 0x04000000)) {
                                this.routerDeviceList_ = new ArrayList<CommonMsgProto.CommonMsg.Summary>();
                                mutable_bitField0_ |= 0x04000000;
                            }
                            this.routerDeviceList_.add(input.readMessage(CommonMsgProto.CommonMsg.Summary.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 226 = field 28 << 3 | 2. deviceId takes message bit 0x01000000,
                        // while the builder keeps it at 0x08000000.
                        case 226: {
                            this.bitField0_ |= 0x01000000;
                            this.deviceId_ = input.readBytes();
                            break;
                        }
                        // Tag 234 = field 29 << 3 | 2. Each occurrence appends one Property under
                        // local bit 0x10000000.
                        case 234: {
                            if (!((mutable_bitField0_ & 0x10000000) == 0x10000000)) {
                                this.props_ = new ArrayList<CommonMsgProto.CommonMsg.Property>();
                                mutable_bitField0_ |= 0x10000000;
                            }
                            this.props_.add(input.readMessage(CommonMsgProto.CommonMsg.Property.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message to the exception, so a caller such as
                // Builder.mergeFrom can still merge whatever was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are turned into the protocol exception type, with the partial
                // message attached, so callers handle a single exception type.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs after both success and failure. Only lists this constructor allocated are
                // wrapped as unmodifiable; a list that never appeared is still the immutable empty
                // list from initFields.
                if (((mutable_bitField0_ & 0x00100000) == 0x00100000)) {
                    this.cards_ = Collections.unmodifiableList(this.cards_);
                }
                if (((mutable_bitField0_ & 0x02000000) == 0x02000000)) {
                    this.routerUserShare_ = Collections.unmodifiableList(this.routerUserShare_);
                }
                if (((mutable_bitField0_ & 0x04000000) == 0x04000000)) {
                    this.routerDeviceList_ = Collections.unmodifiableList(this.routerDeviceList_);
                }
                if (((mutable_bitField0_ & 0x10000000) == 0x10000000)) {
                    this.props_ = Collections.unmodifiableList(this.props_);
                }
                // Unknown fields read before a failure are kept too, so the partial message
                // attached to the exception is complete up to that point.
                this.unknownFields = unknownFields.build();
                // Base-class hook run at the end of parsing; this message declares no extensions.
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the descriptor that the outer class's static initializer stored when it built
         * the file descriptor.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_descriptor;
        }

        /**
         * On first use, binds reflective getters and setters for the message and Builder classes
         * by matching the property names listed in the outer static block; later calls reuse that
         * binding.
         */
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(EnvironmentRequest.class, Builder.class);
        }

        /**
         * Every parse builds a new message through the parsing constructor. parsePartialFrom does
         * not check required fields; the library's parseFrom wrappers check isInitialized
         * afterwards and throw if startId or currentTime is missing.
         */
        public static Parser<EnvironmentRequest> PARSER =
                new com.google.protobuf.AbstractParser<EnvironmentRequest>() {
                    public EnvironmentRequest parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new EnvironmentRequest(input, extensionRegistry);
                    }
                };

        /**
         * Lets library code parse another message of this type from an instance without naming the
         * class.
         */
        @Override
        public Parser<EnvironmentRequest> getParserForType() {
            return PARSER;
        }

        /**
         * Presence mask for non-repeated fields. Fields 1 to 20 use bit 1 << (number - 1), so
         * field 5 uses 0x10. The repeated fields get no bit, which shifts fields 22 to 25 and 28
         * into bits 20 to 24: routerUserId uses 0x00100000 and deviceId uses 0x01000000.
         */
        private int bitField0_;
        /**
         * Wire number 1; together with wire type 2 it gives the tag 10 handled by the parsing
         * constructor.
         */
        public static final int START_ID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. The getters below swap between the two forms on
         * demand, while the value itself stays the same.
         */
        private Object startId_;

        /**
         * Bit 0x00000001. isInitialized needs it, so a message without it fails build and
         * parseFrom.
         */
        public boolean hasStartId() {
            return ((this.bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns the stored String if there is one; otherwise decodes the bytes. The decoded
         * String is cached only when the bytes are valid UTF-8, so malformed input keeps its
         * original bytes for getStartIdBytes and writeTo, while this call returns a string with
         * replacement characters.
         */
        public String getStartId() {
            Object ref = this.startId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.startId_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a cached String once and stores the resulting ByteString, so getSerializedSize
         * and writeTo reuse the same bytes instead of encoding twice.
         */
        public com.google.protobuf.ByteString
        getStartIdBytes() {
            Object ref = this.startId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.startId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 2, sent as a varint with tag 16.
         */
        public static final int CURRENT_TIME_FIELD_NUMBER = 2;
        private long currentTime_;

        /**
         * Bit 0x00000002. currentTime is the second field that isInitialized requires.
         */
        public boolean hasCurrentTime() {
            return ((this.bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Returns 0 when absent; call hasCurrentTime to tell a missing value from a real zero.
         */
        public long getCurrentTime() {
            return this.currentTime_;
        }

        /**
         * Wire number 3, sent as a varint with tag 24.
         */
        public static final int START_TIME_FIELD_NUMBER = 3;
        private long startTime_;

        /**
         * Bit 0x00000004; the field is optional and defaults to 0.
         */
        public boolean hasStartTime() {
            return ((this.bitField0_ & 0x00000004) == 0x00000004);
        }

        public long getStartTime() {
            return this.startTime_;
        }

        /**
         * Wire number 4, sent with tag 34.
         */
        public static final int HARDWARE_TYPE_FIELD_NUMBER = 4;
        private Object hardwareType_;

        /**
         * Bit 0x00000008.
         */
        public boolean hasHardwareType() {
            return ((this.bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Decodes lazily and caches the String only for valid UTF-8, exactly as getStartId does.
         */
        public String getHardwareType() {
            Object ref = this.hardwareType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.hardwareType_ = s;
                }
                return s;
            }
        }

        /**
         * Caches the encoded form so that sizing and writing share a single encoding.
         */
        public com.google.protobuf.ByteString
        getHardwareTypeBytes() {
            Object ref = this.hardwareType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.hardwareType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 5, sent with tag 42.
         */
        public static final int PRODUCT_VENDOR_FIELD_NUMBER = 5;
        private Object productVendor_;

        /**
         * Bit 0x00000010.
         */
        public boolean hasProductVendor() {
            return ((this.bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * Lazily decodes the raw bytes. Invalid UTF-8 keeps the ByteString stored so the original
         * bytes survive re-serialization.
         */
        public String getProductVendor() {
            Object ref = this.productVendor_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.productVendor_ = s;
                }
                return s;
            }
        }

        /**
         * Converts a String to UTF-8 once and keeps the bytes in place of the String.
         */
        public com.google.protobuf.ByteString
        getProductVendorBytes() {
            Object ref = this.productVendor_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.productVendor_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 6; a nested Version sent with tag 50.
         */
        public static final int BUILD_VERSION_FIELD_NUMBER = 6;
        private CommonMsgProto.CommonMsg.Version buildVersion_;

        /**
         * Bit 0x00000020. Without it writeTo skips the field, even though the getter still returns
         * a Version.
         */
        public boolean hasBuildVersion() {
            return ((this.bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * Returns the default Version, not null, when the field was never set, because initFields
         * and Builder both start from that instance.
         */
        public CommonMsgProto.CommonMsg.Version getBuildVersion() {
            return this.buildVersion_;
        }

        /**
         * Returns the same object as getBuildVersion; a built message has no nested builder to
         * hand out.
         */
        public CommonMsgProto.CommonMsg.VersionOrBuilder getBuildVersionOrBuilder() {
            return this.buildVersion_;
        }

        /**
         * Wire number 7, sent with tag 58.
         */
        public static final int PRODUCT_MODEL_FIELD_NUMBER = 7;
        private Object productModel_;

        /**
         * Bit 0x00000040.
         */
        public boolean hasProductModel() {
            return ((this.bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * Lazy UTF-8 decode that caches only valid strings, so malformed bytes are written back
         * unchanged.
         */
        public String getProductModel() {
            Object ref = this.productModel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.productModel_ = s;
                }
                return s;
            }
        }

        /**
         * Returns the cached bytes, or encodes and caches the String form.
         */
        public com.google.protobuf.ByteString
        getProductModelBytes() {
            Object ref = this.productModel_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.productModel_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 8; a nested Version sent with tag 66.
         */
        public static final int HARDWARE_VERSION_FIELD_NUMBER = 8;
        private CommonMsgProto.CommonMsg.Version hardwareVersion_;

        /**
         * Bit 0x00000080.
         */
        public boolean hasHardwareVersion() {
            return ((this.bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * Returns the default Version when hardwareVersion was not set.
         */
        public CommonMsgProto.CommonMsg.Version getHardwareVersion() {
            return this.hardwareVersion_;
        }

        public CommonMsgProto.CommonMsg.VersionOrBuilder getHardwareVersionOrBuilder() {
            return this.hardwareVersion_;
        }

        /**
         * Wire number 9, sent with tag 74.
         */
        public static final int MAC_ADDRESS_FIELD_NUMBER = 9;
        private Object macAddress_;

        /**
         * Bit 0x00000100.
         */
        public boolean hasMacAddress() {
            return ((this.bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * Decodes on first use; the String replaces the bytes only if they were valid UTF-8.
         */
        public String getMacAddress() {
            Object ref = this.macAddress_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.macAddress_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes once and keeps the ByteString for serialization.
         */
        public com.google.protobuf.ByteString
        getMacAddressBytes() {
            Object ref = this.macAddress_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.macAddress_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 10, sent with tag 82.
         */
        public static final int OS_TYPE_FIELD_NUMBER = 10;
        private Object osType_;

        /**
         * Bit 0x00000200.
         */
        public boolean hasOsType() {
            return ((this.bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * Lazy decode with the same validity rule used by the other string getters.
         */
        public String getOsType() {
            Object ref = this.osType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.osType_ = s;
                }
                return s;
            }
        }

        /**
         * Stores the encoded bytes back so writeTo does not encode again.
         */
        public com.google.protobuf.ByteString
        getOsTypeBytes() {
            Object ref = this.osType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.osType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 11, sent as a varint bool with tag 88.
         */
        public static final int IS_ROOT_FIELD_NUMBER = 11;
        private boolean isRoot_;

        /**
         * Bit 0x00000400. It separates an explicit false from an absent value, because getIsRoot
         * returns false in both cases.
         */
        public boolean hasIsRoot() {
            return ((this.bitField0_ & 0x00000400) == 0x00000400);
        }

        public boolean getIsRoot() {
            return this.isRoot_;
        }

        /**
         * Wire number 12, sent with tag 98.
         */
        public static final int CP_VERSION_FIELD_NUMBER = 12;
        private Object cpVersion_;

        /**
         * Bit 0x00000800.
         */
        public boolean hasCpVersion() {
            return ((this.bitField0_ & 0x00000800) == 0x00000800);
        }

        /**
         * Decodes the raw bytes lazily and caches valid UTF-8 only.
         */
        public String getCpVersion() {
            Object ref = this.cpVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.cpVersion_ = s;
                }
                return s;
            }
        }

        /**
         * Caches the UTF-8 encoding for later size and write passes.
         */
        public com.google.protobuf.ByteString
        getCpVersionBytes() {
            Object ref = this.cpVersion_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.cpVersion_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 13; a nested Version sent with tag 106.
         */
        public static final int OS_VERSION_FIELD_NUMBER = 13;
        private CommonMsgProto.CommonMsg.Version osVersion_;

        /**
         * Bit 0x00001000.
         */
        public boolean hasOsVersion() {
            return ((this.bitField0_ & 0x00001000) == 0x00001000);
        }

        /**
         * Falls back to the default Version when osVersion is absent.
         */
        public CommonMsgProto.CommonMsg.Version getOsVersion() {
            return this.osVersion_;
        }

        public CommonMsgProto.CommonMsg.VersionOrBuilder getOsVersionOrBuilder() {
            return this.osVersion_;
        }

        /**
         * Wire number 14; a nested Version sent with tag 114.
         */
        public static final int KERNEL_VERSION_FIELD_NUMBER = 14;
        private CommonMsgProto.CommonMsg.Version kernelVersion_;

        /**
         * Bit 0x00002000.
         */
        public boolean hasKernelVersion() {
            return ((this.bitField0_ & 0x00002000) == 0x00002000);
        }

        /**
         * Returns the default Version when kernelVersion is absent.
         */
        public CommonMsgProto.CommonMsg.Version getKernelVersion() {
            return this.kernelVersion_;
        }

        public CommonMsgProto.CommonMsg.VersionOrBuilder getKernelVersionOrBuilder() {
            return this.kernelVersion_;
        }

        /**
         * Wire number 15; a nested Version sent with tag 122.
         */
        public static final int UI_VERSION_FIELD_NUMBER = 15;
        private CommonMsgProto.CommonMsg.Version uiVersion_;

        /**
         * Bit 0x00004000.
         */
        public boolean hasUiVersion() {
            return ((this.bitField0_ & 0x00004000) == 0x00004000);
        }

        /**
         * Returns the default Version when uiVersion is absent.
         */
        public CommonMsgProto.CommonMsg.Version getUiVersion() {
            return this.uiVersion_;
        }

        public CommonMsgProto.CommonMsg.VersionOrBuilder getUiVersionOrBuilder() {
            return this.uiVersion_;
        }

        /**
         * Wire number 16, sent with the two-byte tag 130.
         */
        public static final int NETWORK_TYPE_FIELD_NUMBER = 16;
        private Object networkType_;

        /**
         * Bit 0x00008000.
         */
        public boolean hasNetworkType() {
            return ((this.bitField0_ & 0x00008000) == 0x00008000);
        }

        /**
         * Lazily decodes the bytes and caches the String only for valid UTF-8.
         */
        public String getNetworkType() {
            Object ref = this.networkType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.networkType_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes once and keeps the bytes so both serialization passes share them.
         */
        public com.google.protobuf.ByteString
        getNetworkTypeBytes() {
            Object ref = this.networkType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.networkType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 17, sent with tag 138.
         */
        public static final int IP_ADDRESS_FIELD_NUMBER = 17;
        private Object ipAddress_;

        /**
         * Bit 0x00010000.
         */
        public boolean hasIpAddress() {
            return ((this.bitField0_ & 0x00010000) == 0x00010000);
        }

        /**
         * Lazy decode; malformed bytes stay stored as bytes.
         */
        public String getIpAddress() {
            Object ref = this.ipAddress_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.ipAddress_ = s;
                }
                return s;
            }
        }

        /**
         * Keeps the encoded form for sizing and writing.
         */
        public com.google.protobuf.ByteString
        getIpAddressBytes() {
            Object ref = this.ipAddress_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.ipAddress_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 18, sent as a fixed 32-bit float with tag 149.
         */
        public static final int BAND_WIDTH_FIELD_NUMBER = 18;
        private float bandWidth_;

        /**
         * Bit 0x00020000. A stored 0F is still written when this bit is set.
         */
        public boolean hasBandWidth() {
            return ((this.bitField0_ & 0x00020000) == 0x00020000);
        }

        public float getBandWidth() {
            return this.bandWidth_;
        }

        /**
         * Wire number 19, sent with tag 154.
         */
        public static final int LOCATION_FIELD_NUMBER = 19;
        private Object location_;

        /**
         * Bit 0x00040000.
         */
        public boolean hasLocation() {
            return ((this.bitField0_ & 0x00040000) == 0x00040000);
        }

        /**
         * Decodes lazily; only valid UTF-8 replaces the stored bytes.
         */
        public String getLocation() {
            Object ref = this.location_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.location_ = s;
                }
                return s;
            }
        }

        /**
         * Caches the UTF-8 bytes of a String value.
         */
        public com.google.protobuf.ByteString
        getLocationBytes() {
            Object ref = this.location_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.location_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 20, sent as a varint int32 with tag 160.
         */
        public static final int BATTERY_STATUS_FIELD_NUMBER = 20;
        private int batteryStatus_;

        /**
         * Bit 0x00080000.
         */
        public boolean hasBatteryStatus() {
            return ((this.bitField0_ & 0x00080000) == 0x00080000);
        }

        /**
         * Returns 0 when absent; hasBatteryStatus tells that case apart from a real 0.
         */
        public int getBatteryStatus() {
            return this.batteryStatus_;
        }

        /**
         * Wire number 21; each SimCard is sent as its own tag-170 entry.
         */
        public static final int CARDS_FIELD_NUMBER = 21;
        /**
         * Never null. It is the empty list from initFields, an unmodifiable list built while
         * parsing, or a list handed over by Builder.buildPartial.
         */
        private List<CommonMsgProto.CommonMsg.SimCard> cards_;

        /**
         * Returns the stored list itself without copying; no presence check applies because an
         * empty list simply writes nothing.
         */
        public List<CommonMsgProto.CommonMsg.SimCard> getCardsList() {
            return this.cards_;
        }

        /**
         * Same list as getCardsList, typed as the read-only interface so callers can treat
         * messages and builders alike.
         */
        public List<? extends CommonMsgProto.CommonMsg.SimCardOrBuilder>
        getCardsOrBuilderList() {
            return this.cards_;
        }

        /**
         * Number of SimCard entries; writeTo emits one tag-170 field for each.
         */
        public int getCardsCount() {
            return this.cards_.size();
        }

        /**
         * Indexes the stored list, so an index outside 0 to count - 1 throws
         * IndexOutOfBoundsException.
         */
        public CommonMsgProto.CommonMsg.SimCard getCards(int index) {
            return this.cards_.get(index);
        }

        /**
         * Returns the same element as getCards(index), typed as the OrBuilder interface.
         */
        public CommonMsgProto.CommonMsg.SimCardOrBuilder getCardsOrBuilder(
                int index) {
            return this.cards_.get(index);
        }

        /**
         * Wire number 22, sent with tag 178.
         */
        public static final int ROUTER_USER_ID_FIELD_NUMBER = 22;
        /**
         * Raw bytes after parsing, or a String after decoding or building; the getters swap the
         * two forms.
         */
        private Object routerUserId_;

        /**
         * Uses message bit 0x00100000, which the builder's mask uses for cards list ownership
         * instead; buildPartial translates between the two.
         */
        public boolean hasRouterUserId() {
            return ((this.bitField0_ & 0x00100000) == 0x00100000);
        }

        /**
         * Decodes lazily and caches the String only when the bytes are valid UTF-8.
         */
        public String getRouterUserId() {
            Object ref = this.routerUserId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.routerUserId_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes once and caches for sizing and writing.
         */
        public com.google.protobuf.ByteString
        getRouterUserIdBytes() {
            Object ref = this.routerUserId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.routerUserId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 23, sent as a varint bool with tag 184.
         */
        public static final int ROUTER_FIRST_ACTIVE_FIELD_NUMBER = 23;
        private boolean routerFirstActive_;

        /**
         * Message bit 0x00200000; the builder keeps this field at 0x00400000.
         */
        public boolean hasRouterFirstActive() {
            return ((this.bitField0_ & 0x00200000) == 0x00200000);
        }

        public boolean getRouterFirstActive() {
            return this.routerFirstActive_;
        }

        /**
         * Wire number 24, sent as a fixed float with tag 197.
         */
        public static final int ROUTER_TOTAL_DISK_FIELD_NUMBER = 24;
        private float routerTotalDisk_;

        /**
         * Message bit 0x00400000; the builder keeps this field at 0x00800000.
         */
        public boolean hasRouterTotalDisk() {
            return ((this.bitField0_ & 0x00400000) == 0x00400000);
        }

        public float getRouterTotalDisk() {
            return this.routerTotalDisk_;
        }

        /**
         * Wire number 25, sent as a fixed float with tag 205.
         */
        public static final int ROUTER_USED_DISK_FIELD_NUMBER = 25;
        private float routerUsedDisk_;

        /**
         * Message bit 0x00800000; the builder keeps this field at 0x01000000.
         */
        public boolean hasRouterUsedDisk() {
            return ((this.bitField0_ & 0x00800000) == 0x00800000);
        }

        public float getRouterUsedDisk() {
            return this.routerUsedDisk_;
        }

        /**
         * Wire number 26; each Summary is sent as a separate tag-210 entry.
         */
        public static final int ROUTER_USER_SHARE_FIELD_NUMBER = 26;
        private List<CommonMsgProto.CommonMsg.Summary> routerUserShare_;

        /**
         * Returns the stored list directly; it cannot be modified because every construction path
         * wraps it or shares another message's list.
         */
        public List<CommonMsgProto.CommonMsg.Summary> getRouterUserShareList() {
            return this.routerUserShare_;
        }

        /**
         * Same list viewed through the Summary read-only interface.
         */
        public List<? extends CommonMsgProto.CommonMsg.SummaryOrBuilder>
        getRouterUserShareOrBuilderList() {
            return this.routerUserShare_;
        }

        /**
         * Count of routerUserShare entries; zero means the field is left out of the output.
         */
        public int getRouterUserShareCount() {
            return this.routerUserShare_.size();
        }

        /**
         * List.get semantics: an index outside the range throws IndexOutOfBoundsException.
         */
        public CommonMsgProto.CommonMsg.Summary getRouterUserShare(int index) {
            return this.routerUserShare_.get(index);
        }

        /**
         * Returns the same element as getRouterUserShare(index).
         */
        public CommonMsgProto.CommonMsg.SummaryOrBuilder getRouterUserShareOrBuilder(
                int index) {
            return this.routerUserShare_.get(index);
        }

        /**
         * Wire number 27; each Summary is sent as a tag-218 entry.
         */
        public static final int ROUTER_DEVICE_LIST_FIELD_NUMBER = 27;
        private List<CommonMsgProto.CommonMsg.Summary> routerDeviceList_;

        /**
         * Returns the stored routerDeviceList without a copy; the name ends in ListList because
         * the field name itself ends in List.
         */
        public List<CommonMsgProto.CommonMsg.Summary> getRouterDeviceListList() {
            return this.routerDeviceList_;
        }

        /**
         * Read-only interface view of the same list.
         */
        public List<? extends CommonMsgProto.CommonMsg.SummaryOrBuilder>
        getRouterDeviceListOrBuilderList() {
            return this.routerDeviceList_;
        }

        /**
         * Number of routerDeviceList entries written by writeTo.
         */
        public int getRouterDeviceListCount() {
            return this.routerDeviceList_.size();
        }

        /**
         * Indexes the stored list; out-of-range indices throw.
         */
        public CommonMsgProto.CommonMsg.Summary getRouterDeviceList(int index) {
            return this.routerDeviceList_.get(index);
        }

        /**
         * Same element typed as SummaryOrBuilder.
         */
        public CommonMsgProto.CommonMsg.SummaryOrBuilder getRouterDeviceListOrBuilder(
                int index) {
            return this.routerDeviceList_.get(index);
        }

        /**
         * Wire number 28, sent with tag 226.
         */
        public static final int DEVICE_ID_FIELD_NUMBER = 28;
        private Object deviceId_;

        /**
         * Message bit 0x01000000. In the builder deviceId is 0x08000000, three bits higher because
         * of the three list ownership bits placed before it.
         */
        public boolean hasDeviceId() {
            return ((this.bitField0_ & 0x01000000) == 0x01000000);
        }

        /**
         * Lazy decode that caches only valid UTF-8, keeping malformed bytes for re-serialization.
         */
        public String getDeviceId() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceId_ = s;
                }
                return s;
            }
        }

        /**
         * Caches the encoded bytes of a String value.
         */
        public com.google.protobuf.ByteString
        getDeviceIdBytes() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                this.deviceId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Wire number 29; each Property is sent as a tag-234 entry.
         */
        public static final int PROPS_FIELD_NUMBER = 29;
        private List<CommonMsgProto.CommonMsg.Property> props_;

        /**
         * Returns the stored Property list; it is unmodifiable once the message exists.
         */
        public List<CommonMsgProto.CommonMsg.Property> getPropsList() {
            return this.props_;
        }

        /**
         * Read-only interface view of the props list.
         */
        public List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder>
        getPropsOrBuilderList() {
            return this.props_;
        }

        /**
         * Number of Property entries.
         */
        public int getPropsCount() {
            return this.props_.size();
        }

        /**
         * Indexes the props list; out-of-range indices throw.
         */
        public CommonMsgProto.CommonMsg.Property getProps(int index) {
            return this.props_.get(index);
        }

        /**
         * Same element typed as PropertyOrBuilder.
         */
        public CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(
                int index) {
            return this.props_.get(index);
        }

        /**
         * Puts every field at its default value without touching the presence mask. It is called
         * before parsing begins and once on the default instance; buildPartial skips it because it
         * assigns every field itself.
         */
        private void initFields() {
            this.startId_ = "";
            this.currentTime_ = 0L;
            this.startTime_ = 0L;
            this.hardwareType_ = "";
            this.productVendor_ = "";
            this.buildVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            this.productModel_ = "";
            this.hardwareVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            this.macAddress_ = "";
            this.osType_ = "";
            this.isRoot_ = false;
            this.cpVersion_ = "";
            this.osVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            this.kernelVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            this.uiVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            this.networkType_ = "";
            this.ipAddress_ = "";
            this.bandWidth_ = 0F;
            this.location_ = "";
            this.batteryStatus_ = 0;
            this.cards_ = Collections.emptyList();
            this.routerUserId_ = "";
            this.routerFirstActive_ = false;
            this.routerTotalDisk_ = 0F;
            this.routerUsedDisk_ = 0F;
            this.routerUserShare_ = Collections.emptyList();
            this.routerDeviceList_ = Collections.emptyList();
            this.deviceId_ = "";
            // The immutable empty lists are shared by all messages. Parsing replaces a list only
            // when its tag appears, so an unmodified default list is never written to.
            this.props_ = Collections.emptyList();
        }

        /**
         * Cache of isInitialized: -1 means not yet computed, 0 false, 1 true. Caching is valid
         * because a built message does not change.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Requires startId and currentTime to be present and every element of the four repeated
         * lists to be initialized itself; the nested Version fields are not checked here. For
         * example, a message with startId but no currentTime returns false and caches 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            // Returns the cached answer on every call after the first.
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasStartId()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCurrentTime()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            // Each SimCard is asked in turn, and the first uninitialized one stops the scan.
            for (int i = 0; i < getCardsCount(); i++) {
                if (!getCards(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getRouterUserShareCount(); i++) {
                if (!getRouterUserShare(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getRouterDeviceListCount(); i++) {
                if (!getRouterDeviceList(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getPropsCount(); i++) {
                if (!getProps(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field in field-number order, so the cards entries (21) fall between
         * batteryStatus (20) and routerUserId (22). Absent optional fields are skipped, repeated
         * fields write one entry per element, and unknown fields come last.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Computes and caches the sizes first, including those of nested messages, so the
            // length prefixes written by writeMessage use the cached values.
            getSerializedSize();
            if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
                // Goes through the bytes getter so the cached UTF-8 form is reused and a String
                // value is encoded only once.
                output.writeBytes(1, getStartIdBytes());
            }
            if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
                // A present currentTime of 0 is still written, because presence comes from the bit
                // and not from the value.
                output.writeInt64(2, this.currentTime_);
            }
            if (((this.bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, this.startTime_);
            }
            if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getHardwareTypeBytes());
            }
            if (((this.bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getProductVendorBytes());
            }
            if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
                // writeMessage writes tag 50, the nested size as a varint, and then the Version's
                // own fields.
                output.writeMessage(6, this.buildVersion_);
            }
            if (((this.bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getProductModelBytes());
            }
            if (((this.bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeMessage(8, this.hardwareVersion_);
            }
            if (((this.bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getMacAddressBytes());
            }
            if (((this.bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getOsTypeBytes());
            }
            if (((this.bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBool(11, this.isRoot_);
            }
            if (((this.bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeBytes(12, getCpVersionBytes());
            }
            if (((this.bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeMessage(13, this.osVersion_);
            }
            if (((this.bitField0_ & 0x00002000) == 0x00002000)) {
                output.writeMessage(14, this.kernelVersion_);
            }
            if (((this.bitField0_ & 0x00004000) == 0x00004000)) {
                output.writeMessage(15, this.uiVersion_);
            }
            if (((this.bitField0_ & 0x00008000) == 0x00008000)) {
                output.writeBytes(16, getNetworkTypeBytes());
            }
            if (((this.bitField0_ & 0x00010000) == 0x00010000)) {
                output.writeBytes(17, getIpAddressBytes());
            }
            if (((this.bitField0_ & 0x00020000) == 0x00020000)) {
                output.writeFloat(18, this.bandWidth_);
            }
            if (((this.bitField0_ & 0x00040000) == 0x00040000)) {
                output.writeBytes(19, getLocationBytes());
            }
            if (((this.bitField0_ & 0x00080000) == 0x00080000)) {
                output.writeInt32(20, this.batteryStatus_);
            }
            // No presence check: an empty list writes nothing, and each card becomes its own
            // tag-21 field.
            for (int i = 0; i < this.cards_.size(); i++) {
                output.writeMessage(21, this.cards_.get(i));
            }
            // Tests message bit 0x00100000, which means routerUserId here; the cards list has no
            // bit in the message.
            if (((this.bitField0_ & 0x00100000) == 0x00100000)) {
                output.writeBytes(22, getRouterUserIdBytes());
            }
            if (((this.bitField0_ & 0x00200000) == 0x00200000)) {
                output.writeBool(23, this.routerFirstActive_);
            }
            if (((this.bitField0_ & 0x00400000) == 0x00400000)) {
                output.writeFloat(24, this.routerTotalDisk_);
            }
            if (((this.bitField0_ & 0x00800000) == 0x00800000)) {
                output.writeFloat(25, this.routerUsedDisk_);
            }
            // routerUserShare entries go out in list order after the router disk floats.
            for (int i = 0; i < this.routerUserShare_.size(); i++) {
                output.writeMessage(26, this.routerUserShare_.get(i));
            }
            for (int i = 0; i < this.routerDeviceList_.size(); i++) {
                output.writeMessage(27, this.routerDeviceList_.get(i));
            }
            // Tests message bit 0x01000000 for deviceId.
            if (((this.bitField0_ & 0x01000000) == 0x01000000)) {
                output.writeBytes(28, getDeviceIdBytes());
            }
            for (int i = 0; i < this.props_.size(); i++) {
                output.writeMessage(29, this.props_.get(i));
            }
            // Unknown fields kept from parsing or from the builder are written after every known
            // field.
            getUnknownFields().writeTo(output);
        }

        /**
         * Cached total size: -1 means not yet computed. Because the message is immutable, the
         * first result holds for its whole life.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Adds up the tag size plus payload size of each field that writeTo would emit, in the
         * same order and under the same conditions, so the two stay in step. For example, startId
         * "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // Returns the cached size after the first call; writeTo depends on this cache already
            // being filled.
            if (size != -1) return size;

            size = 0;
            if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getStartIdBytes());
            }
            if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
                // Varint size depends on the value: currentTime 0 costs 1 tag byte + 1 byte = 2,
                // and a negative int64 always takes 10 payload bytes.
                size += CodedOutputStream
                        .computeInt64Size(2, this.currentTime_);
            }
            if (((this.bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt64Size(3, this.startTime_);
            }
            if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getHardwareTypeBytes());
            }
            if (((this.bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getProductVendorBytes());
            }
            if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
                // computeMessageSize adds the tag, the length varint and the nested Version's own
                // serialized size.
                size += CodedOutputStream
                        .computeMessageSize(6, this.buildVersion_);
            }
            if (((this.bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getProductModelBytes());
            }
            if (((this.bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeMessageSize(8, this.hardwareVersion_);
            }
            if (((this.bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeBytesSize(9, getMacAddressBytes());
            }
            if (((this.bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBytesSize(10, getOsTypeBytes());
            }
            if (((this.bitField0_ & 0x00000400) == 0x00000400)) {
                // A bool costs 1 tag byte + 1 value byte = 2 for tag 88.
                size += CodedOutputStream
                        .computeBoolSize(11, this.isRoot_);
            }
            if (((this.bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeBytesSize(12, getCpVersionBytes());
            }
            if (((this.bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeMessageSize(13, this.osVersion_);
            }
            if (((this.bitField0_ & 0x00002000) == 0x00002000)) {
                size += CodedOutputStream
                        .computeMessageSize(14, this.kernelVersion_);
            }
            if (((this.bitField0_ & 0x00004000) == 0x00004000)) {
                size += CodedOutputStream
                        .computeMessageSize(15, this.uiVersion_);
            }
            if (((this.bitField0_ & 0x00008000) == 0x00008000)) {
                size += CodedOutputStream
                        .computeBytesSize(16, getNetworkTypeBytes());
            }
            if (((this.bitField0_ & 0x00010000) == 0x00010000)) {
                size += CodedOutputStream
                        .computeBytesSize(17, getIpAddressBytes());
            }
            if (((this.bitField0_ & 0x00020000) == 0x00020000)) {
                // Tag 149 is at least 128, so it takes 2 varint bytes; with the 4-byte float the
                // field costs 6.
                size += CodedOutputStream
                        .computeFloatSize(18, this.bandWidth_);
            }
            if (((this.bitField0_ & 0x00040000) == 0x00040000)) {
                size += CodedOutputStream
                        .computeBytesSize(19, getLocationBytes());
            }
            if (((this.bitField0_ & 0x00080000) == 0x00080000)) {
                size += CodedOutputStream
                        .computeInt32Size(20, this.batteryStatus_);
            }
            // Adds each SimCard's framed size; an empty list adds nothing.
            for (int i = 0; i < this.cards_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(21, this.cards_.get(i));
            }
            if (((this.bitField0_ & 0x00100000) == 0x00100000)) {
                size += CodedOutputStream
                        .computeBytesSize(22, getRouterUserIdBytes());
            }
            if (((this.bitField0_ & 0x00200000) == 0x00200000)) {
                size += CodedOutputStream
                        .computeBoolSize(23, this.routerFirstActive_);
            }
            if (((this.bitField0_ & 0x00400000) == 0x00400000)) {
                size += CodedOutputStream
                        .computeFloatSize(24, this.routerTotalDisk_);
            }
            if (((this.bitField0_ & 0x00800000) == 0x00800000)) {
                size += CodedOutputStream
                        .computeFloatSize(25, this.routerUsedDisk_);
            }
            for (int i = 0; i < this.routerUserShare_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(26, this.routerUserShare_.get(i));
            }
            for (int i = 0; i < this.routerDeviceList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(27, this.routerDeviceList_.get(i));
            }
            if (((this.bitField0_ & 0x01000000) == 0x01000000)) {
                size += CodedOutputStream
                        .computeBytesSize(28, getDeviceIdBytes());
            }
            for (int i = 0; i < this.props_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(29, this.props_.get(i));
            }
            // Includes the bytes writeTo will emit for the unknown fields.
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed serialization id; Java serialization of the message passes through writeReplace
         * below.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Hands Java serialization to the library's base class rather than writing the fields
         * directly.
         */
        @Override
        protected java.lang.Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All parseFrom overloads go through PARSER, which creates a new message and rejects input
         * missing startId or currentTime.
         */
        public static EnvironmentRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Same as above, with an extension registry passed to the nested message parsers.
         */
        public static EnvironmentRequest parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a whole byte array as exactly one message.
         */
        public static EnvironmentRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Byte array variant taking an extension registry.
         */
        public static EnvironmentRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single message, so any further data in the stream would
         * be parsed as part of this message.
         */
        public static EnvironmentRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * Stream variant taking an extension registry.
         */
        public static EnvironmentRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then only that many bytes, so several messages
         * can follow one another in one stream.
         */
        public static EnvironmentRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        /**
         * Length-prefixed variant taking an extension registry.
         */
        public static EnvironmentRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses from a CodedInputStream that the caller has already set up.
         */
        public static EnvironmentRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * CodedInputStream variant taking an extension registry.
         */
        public static EnvironmentRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a new builder with nothing set; build fails until startId and currentTime are
         * set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Instance form used by library code that holds only a message.
         */
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies every present field of prototype into a new builder through mergeFrom; passing
         * the default instance gives an empty builder because of mergeFrom's identity check.
         */
        public static Builder newBuilder(EnvironmentRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Starting point for a modified copy; this message is left unchanged.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builder for a message nested inside a parent builder; its onChanged calls report to that
         * parent.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of the message. Its own bitField0_ records field presence and which
         * list fields it owns privately, and buildPartial turns it into the message layout.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements EnvironmentRequestOrBuilder {
            /**
             * Same descriptor as the message class, reached from the builder type.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_descriptor;
            }

            /**
             * Shares the accessor table with the message class; ensureFieldAccessorsInitialized
             * binds both classes on first use.
             */
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(EnvironmentRequest.class, Builder.class);
            }

            /**
             * Reached through create(); the builder starts with every field at its field
             * initializer value.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Parent-aware builder from newBuilderForType(parent); change notifications go to the
             * parent.
             */
            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Creates every nested and repeated field builder up front only when the library-wide
             * alwaysUseFieldBuilders flag is on; otherwise they are created lazily the first time
             * a get...Builder method is called.
             */
            private void maybeForceBuilderInitialization() {
                if (EnvironmentRequest.alwaysUseFieldBuilders) {
                    getBuildVersionFieldBuilder();
                    getHardwareVersionFieldBuilder();
                    getOsVersionFieldBuilder();
                    getKernelVersionFieldBuilder();
                    getUiVersionFieldBuilder();
                    getCardsFieldBuilder();
                    getRouterUserShareFieldBuilder();
                    getRouterDeviceListFieldBuilder();
                    getPropsFieldBuilder();
                }
            }

            /**
             * Private factory used by newBuilder and clone.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field and clears each presence bit so the builder is as good as new.
             * Nested and list fields that already have a field builder are cleared through it, so
             * the field builder stays attached.
             */
            public Builder clear() {
                super.clear();
                this.startId_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000001);
                this.currentTime_ = 0L;
                this.bitField0_ = (this.bitField0_ & ~0x00000002);
                this.startTime_ = 0L;
                this.bitField0_ = (this.bitField0_ & ~0x00000004);
                this.hardwareType_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000008);
                this.productVendor_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000010);
                // A plain Version field is reset to the default instance; an existing field
                // builder is cleared instead of discarded.
                if (this.buildVersionBuilder_ == null) {
                    this.buildVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                } else {
                    this.buildVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00000020);
                this.productModel_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000040);
                if (this.hardwareVersionBuilder_ == null) {
                    this.hardwareVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                } else {
                    this.hardwareVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00000080);
                this.macAddress_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000100);
                this.osType_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000200);
                this.isRoot_ = false;
                this.bitField0_ = (this.bitField0_ & ~0x00000400);
                this.cpVersion_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000800);
                if (this.osVersionBuilder_ == null) {
                    this.osVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                } else {
                    this.osVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00001000);
                if (this.kernelVersionBuilder_ == null) {
                    this.kernelVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                } else {
                    this.kernelVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00002000);
                if (this.uiVersionBuilder_ == null) {
                    this.uiVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                } else {
                    this.uiVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00004000);
                this.networkType_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00008000);
                this.ipAddress_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00010000);
                this.bandWidth_ = 0F;
                this.bitField0_ = (this.bitField0_ & ~0x00020000);
                this.location_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00040000);
                this.batteryStatus_ = 0;
                this.bitField0_ = (this.bitField0_ & ~0x00080000);
                // The cards ownership bit is cleared only on the plain path; once a field builder
                // exists, it owns the list.
                if (this.cardsBuilder_ == null) {
                    this.cards_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x00100000);
                } else {
                    this.cardsBuilder_.clear();
                }
                // Builder bit 0x00200000 marks routerUserId here, one bit above the message
                // layout.
                this.routerUserId_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00200000);
                this.routerFirstActive_ = false;
                this.bitField0_ = (this.bitField0_ & ~0x00400000);
                this.routerTotalDisk_ = 0F;
                this.bitField0_ = (this.bitField0_ & ~0x00800000);
                this.routerUsedDisk_ = 0F;
                // Builder bit 0x01000000 marks routerUsedDisk; in the message that value means
                // deviceId.
                this.bitField0_ = (this.bitField0_ & ~0x01000000);
                if (this.routerUserShareBuilder_ == null) {
                    this.routerUserShare_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x02000000);
                } else {
                    this.routerUserShareBuilder_.clear();
                }
                if (this.routerDeviceListBuilder_ == null) {
                    this.routerDeviceList_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x04000000);
                } else {
                    this.routerDeviceListBuilder_.clear();
                }
                this.deviceId_ = "";
                // deviceId is builder bit 0x08000000.
                this.bitField0_ = (this.bitField0_ & ~0x08000000);
                if (this.propsBuilder_ == null) {
                    this.props_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x10000000);
                } else {
                    this.propsBuilder_.clear();
                }
                // Returns this so the reset can be chained with setters.
                return this;
            }

            /**
             * Snapshots the state with buildPartial and merges it into a fresh builder.
             * buildPartial freezes this builder's lists, so both builders share them until either
             * one writes and copies.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Descriptor reached through the builder instance for reflective access.
             */
            public Descriptors.Descriptor
            getDescriptorForType() {
                return EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_descriptor;
            }

            /**
             * Lets mergeFrom and clear methods compare against and read defaults from the shared
             * message instance.
             */
            public EnvironmentRequest getDefaultInstanceForType() {
                return EnvironmentRequest.getDefaultInstance();
            }

            /**
             * Like buildPartial, but throws an UninitializedMessageException when startId or
             * currentTime is missing or any list element is not initialized.
             */
            public EnvironmentRequest build() {
                EnvironmentRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            // The builder keeps an extra bit for the cards list, so presence bits after it move down by one.
            public EnvironmentRequest buildPartial() {
                // The constructor copies unknown fields only; every field and the presence mask
                // are assigned below.
                EnvironmentRequest result = new EnvironmentRequest(this);
                // Snapshot taken before the list branches below clear ownership bits in
                // this.bitField0_, so the presence tests read the original value.
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                // Bits for fields 1 to 20 have the same value in both masks and are copied
                // unchanged.
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Copies whichever form is stored, String or ByteString; both are immutable, so
                // the message and the builder can hold the same reference.
                result.startId_ = this.startId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.currentTime_ = this.currentTime_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.startTime_ = this.startTime_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.hardwareType_ = this.hardwareType_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.productVendor_ = this.productVendor_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                // Without a field builder the stored Version is shared; with one, its current
                // message is built.
                if (this.buildVersionBuilder_ == null) {
                    result.buildVersion_ = this.buildVersion_;
                } else {
                    result.buildVersion_ = this.buildVersionBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.productModel_ = this.productModel_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                if (this.hardwareVersionBuilder_ == null) {
                    result.hardwareVersion_ = this.hardwareVersion_;
                } else {
                    result.hardwareVersion_ = this.hardwareVersionBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.macAddress_ = this.macAddress_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.osType_ = this.osType_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.isRoot_ = this.isRoot_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.cpVersion_ = this.cpVersion_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                if (this.osVersionBuilder_ == null) {
                    result.osVersion_ = this.osVersion_;
                } else {
                    result.osVersion_ = this.osVersionBuilder_.build();
                }
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00002000;
                }
                if (this.kernelVersionBuilder_ == null) {
                    result.kernelVersion_ = this.kernelVersion_;
                } else {
                    result.kernelVersion_ = this.kernelVersionBuilder_.build();
                }
                if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                    to_bitField0_ |= 0x00004000;
                }
                if (this.uiVersionBuilder_ == null) {
                    result.uiVersion_ = this.uiVersion_;
                } else {
                    result.uiVersion_ = this.uiVersionBuilder_.build();
                }
                if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
                    to_bitField0_ |= 0x00008000;
                }
                result.networkType_ = this.networkType_;
                if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                    to_bitField0_ |= 0x00010000;
                }
                result.ipAddress_ = this.ipAddress_;
                if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
                    to_bitField0_ |= 0x00020000;
                }
                result.bandWidth_ = this.bandWidth_;
                if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
                    to_bitField0_ |= 0x00040000;
                }
                result.location_ = this.location_;
                if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
                    to_bitField0_ |= 0x00080000;
                }
                result.batteryStatus_ = this.batteryStatus_;
                // On the plain path an owned list is wrapped as unmodifiable and the ownership bit
                // is cleared, so the next edit in this builder copies first and the built
                // message's list stays fixed.
                if (this.cardsBuilder_ == null) {
                    if (((this.bitField0_ & 0x00100000) == 0x00100000)) {
                        this.cards_ = Collections.unmodifiableList(this.cards_);
                        this.bitField0_ = (this.bitField0_ & ~0x00100000);
                    }
                    result.cards_ = this.cards_;
                } else {
                    // With a field builder, the list comes from RepeatedFieldBuilder.build
                    // instead.
                    result.cards_ = this.cardsBuilder_.build();
                }
                // Translates routerUserId from builder bit 0x00200000 down to message bit
                // 0x00100000.
                if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
                    to_bitField0_ |= 0x00100000;
                }
                result.routerUserId_ = this.routerUserId_;
                // routerFirstActive: builder 0x00400000 becomes message 0x00200000.
                if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
                    to_bitField0_ |= 0x00200000;
                }
                result.routerFirstActive_ = this.routerFirstActive_;
                // routerTotalDisk: builder 0x00800000 becomes message 0x00400000.
                if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
                    to_bitField0_ |= 0x00400000;
                }
                result.routerTotalDisk_ = this.routerTotalDisk_;
                // routerUsedDisk: builder 0x01000000 becomes message 0x00800000.
                if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
                    to_bitField0_ |= 0x00800000;
                }
                result.routerUsedDisk_ = this.routerUsedDisk_;
                // Same freeze-and-share step as for cards, using ownership bit 0x02000000.
                if (this.routerUserShareBuilder_ == null) {
                    if (((this.bitField0_ & 0x02000000) == 0x02000000)) {
                        this.routerUserShare_ = Collections.unmodifiableList(this.routerUserShare_);
                        this.bitField0_ = (this.bitField0_ & ~0x02000000);
                    }
                    result.routerUserShare_ = this.routerUserShare_;
                } else {
                    result.routerUserShare_ = this.routerUserShareBuilder_.build();
                }
                // Same freeze-and-share step for routerDeviceList, using ownership bit 0x04000000.
                if (this.routerDeviceListBuilder_ == null) {
                    if (((this.bitField0_ & 0x04000000) == 0x04000000)) {
                        this.routerDeviceList_ = Collections.unmodifiableList(this.routerDeviceList_);
                        this.bitField0_ = (this.bitField0_ & ~0x04000000);
                    }
                    result.routerDeviceList_ = this.routerDeviceList_;
                } else {
                    result.routerDeviceList_ = this.routerDeviceListBuilder_.build();
                }
                // deviceId moves three bits, from builder 0x08000000 to message 0x01000000,
                // because the builder places three list ownership bits below it.
                if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
                    to_bitField0_ |= 0x01000000;
                }
                result.deviceId_ = this.deviceId_;
                // Same freeze-and-share step for props, using ownership bit 0x10000000.
                if (this.propsBuilder_ == null) {
                    if (((this.bitField0_ & 0x10000000) == 0x10000000)) {
                        this.props_ = Collections.unmodifiableList(this.props_);
                        this.bitField0_ = (this.bitField0_ & ~0x10000000);
                    }
                    result.props_ = this.props_;
                } else {
                    result.props_ = this.propsBuilder_.build();
                }
                // The message gets only translated presence bits; builder ownership bits never
                // reach it.
                result.bitField0_ = to_bitField0_;
                // Base-class hook telling the library that a message was built from the current
                // builder state.
                onBuilt();
                return result;
            }

            /**
             * Other EnvironmentRequest instances take the typed merge below; any other Message
             * type goes through the base class's reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof EnvironmentRequest) {
                    return mergeFrom((EnvironmentRequest) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Scalar and string fields present in other overwrite this builder's values, nested
             * Versions merge field by field, repeated lists append, and unknown fields merge;
             * fields absent in other are left as they are.
             */
            public Builder mergeFrom(EnvironmentRequest other) {
                // The default instance has nothing present, so merging it would change nothing.
                if (other == EnvironmentRequest.getDefaultInstance()) return this;
                if (other.hasStartId()) {
                    this.bitField0_ |= 0x00000001;
                    // Copies the stored form directly, so raw bytes are not decoded just to be
                    // copied.
                    this.startId_ = other.startId_;
                    onChanged();
                }
                if (other.hasCurrentTime()) {
                    // Goes through the setter, which sets the presence bit and calls onChanged.
                    setCurrentTime(other.getCurrentTime());
                }
                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }
                if (other.hasHardwareType()) {
                    this.bitField0_ |= 0x00000008;
                    this.hardwareType_ = other.hardwareType_;
                    onChanged();
                }
                if (other.hasProductVendor()) {
                    this.bitField0_ |= 0x00000010;
                    this.productVendor_ = other.productVendor_;
                    onChanged();
                }
                if (other.hasBuildVersion()) {
                    // Merges into any existing buildVersion instead of replacing it.
                    mergeBuildVersion(other.getBuildVersion());
                }
                if (other.hasProductModel()) {
                    this.bitField0_ |= 0x00000040;
                    this.productModel_ = other.productModel_;
                    onChanged();
                }
                if (other.hasHardwareVersion()) {
                    mergeHardwareVersion(other.getHardwareVersion());
                }
                if (other.hasMacAddress()) {
                    this.bitField0_ |= 0x00000100;
                    this.macAddress_ = other.macAddress_;
                    onChanged();
                }
                if (other.hasOsType()) {
                    this.bitField0_ |= 0x00000200;
                    this.osType_ = other.osType_;
                    onChanged();
                }
                if (other.hasIsRoot()) {
                    setIsRoot(other.getIsRoot());
                }
                if (other.hasCpVersion()) {
                    this.bitField0_ |= 0x00000800;
                    this.cpVersion_ = other.cpVersion_;
                    onChanged();
                }
                if (other.hasOsVersion()) {
                    mergeOsVersion(other.getOsVersion());
                }
                if (other.hasKernelVersion()) {
                    mergeKernelVersion(other.getKernelVersion());
                }
                if (other.hasUiVersion()) {
                    mergeUiVersion(other.getUiVersion());
                }
                if (other.hasNetworkType()) {
                    this.bitField0_ |= 0x00008000;
                    this.networkType_ = other.networkType_;
                    onChanged();
                }
                if (other.hasIpAddress()) {
                    this.bitField0_ |= 0x00010000;
                    this.ipAddress_ = other.ipAddress_;
                    onChanged();
                }
                if (other.hasBandWidth()) {
                    setBandWidth(other.getBandWidth());
                }
                if (other.hasLocation()) {
                    this.bitField0_ |= 0x00040000;
                    this.location_ = other.location_;
                    onChanged();
                }
                if (other.hasBatteryStatus()) {
                    setBatteryStatus(other.getBatteryStatus());
                }
                // Plain list path, used when no field builder exists yet.
                if (this.cardsBuilder_ == null) {
                    if (!other.cards_.isEmpty()) {
                        // If this list is empty, this builder adopts other's unmodifiable list and
                        // clears its ownership bit, so the first later edit copies it through
                        // ensureCardsIsMutable.
                        if (this.cards_.isEmpty()) {
                            this.cards_ = other.cards_;
                            this.bitField0_ = (this.bitField0_ & ~0x00100000);
                        } else {
                            // Otherwise the list is copied if it is shared, then other's entries
                            // are appended: 2 existing + 3 from other = 5, with this builder's
                            // entries first.
                            ensureCardsIsMutable();
                            this.cards_.addAll(other.cards_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.cards_.isEmpty()) {
                        // An empty field builder is discarded in favor of other's list; a new one
                        // is created only when the library flag requires eager field builders.
                        if (this.cardsBuilder_.isEmpty()) {
                            this.cardsBuilder_.dispose();
                            this.cardsBuilder_ = null;
                            this.cards_ = other.cards_;
                            this.bitField0_ = (this.bitField0_ & ~0x00100000);
                            this.cardsBuilder_ =
                                    EnvironmentRequest.alwaysUseFieldBuilders ?
                                            getCardsFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's elements after its own.
                            this.cardsBuilder_.addAllMessages(other.cards_);
                        }
                    }
                }
                if (other.hasRouterUserId()) {
                    // routerUserId in builder bit 0x00200000, one above its message bit.
                    this.bitField0_ |= 0x00200000;
                    this.routerUserId_ = other.routerUserId_;
                    onChanged();
                }
                if (other.hasRouterFirstActive()) {
                    setRouterFirstActive(other.getRouterFirstActive());
                }
                if (other.hasRouterTotalDisk()) {
                    setRouterTotalDisk(other.getRouterTotalDisk());
                }
                if (other.hasRouterUsedDisk()) {
                    setRouterUsedDisk(other.getRouterUsedDisk());
                }
                // Same adopt-or-append rule for routerUserShare, with ownership bit 0x02000000.
                if (this.routerUserShareBuilder_ == null) {
                    if (!other.routerUserShare_.isEmpty()) {
                        if (this.routerUserShare_.isEmpty()) {
                            this.routerUserShare_ = other.routerUserShare_;
                            this.bitField0_ = (this.bitField0_ & ~0x02000000);
                        } else {
                            ensureRouterUserShareIsMutable();
                            this.routerUserShare_.addAll(other.routerUserShare_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.routerUserShare_.isEmpty()) {
                        if (this.routerUserShareBuilder_.isEmpty()) {
                            this.routerUserShareBuilder_.dispose();
                            this.routerUserShareBuilder_ = null;
                            this.routerUserShare_ = other.routerUserShare_;
                            this.bitField0_ = (this.bitField0_ & ~0x02000000);
                            this.routerUserShareBuilder_ =
                                    EnvironmentRequest.alwaysUseFieldBuilders ?
                                            getRouterUserShareFieldBuilder() : null;
                        } else {
                            this.routerUserShareBuilder_.addAllMessages(other.routerUserShare_);
                        }
                    }
                }
                // Same adopt-or-append rule for routerDeviceList, with ownership bit 0x04000000.
                if (this.routerDeviceListBuilder_ == null) {
                    if (!other.routerDeviceList_.isEmpty()) {
                        if (this.routerDeviceList_.isEmpty()) {
                            this.routerDeviceList_ = other.routerDeviceList_;
                            this.bitField0_ = (this.bitField0_ & ~0x04000000);
                        } else {
                            ensureRouterDeviceListIsMutable();
                            this.routerDeviceList_.addAll(other.routerDeviceList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.routerDeviceList_.isEmpty()) {
                        if (this.routerDeviceListBuilder_.isEmpty()) {
                            this.routerDeviceListBuilder_.dispose();
                            this.routerDeviceListBuilder_ = null;
                            this.routerDeviceList_ = other.routerDeviceList_;
                            this.bitField0_ = (this.bitField0_ & ~0x04000000);
                            this.routerDeviceListBuilder_ =
                                    EnvironmentRequest.alwaysUseFieldBuilders ?
                                            getRouterDeviceListFieldBuilder() : null;
                        } else {
                            this.routerDeviceListBuilder_.addAllMessages(other.routerDeviceList_);
                        }
                    }
                }
                if (other.hasDeviceId()) {
                    // deviceId in builder bit 0x08000000.
                    this.bitField0_ |= 0x08000000;
                    this.deviceId_ = other.deviceId_;
                    onChanged();
                }
                // Same adopt-or-append rule for props, with ownership bit 0x10000000.
                if (this.propsBuilder_ == null) {
                    if (!other.props_.isEmpty()) {
                        if (this.props_.isEmpty()) {
                            this.props_ = other.props_;
                            this.bitField0_ = (this.bitField0_ & ~0x10000000);
                        } else {
                            ensurePropsIsMutable();
                            this.props_.addAll(other.props_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.props_.isEmpty()) {
                        if (this.propsBuilder_.isEmpty()) {
                            this.propsBuilder_.dispose();
                            this.propsBuilder_ = null;
                            this.props_ = other.props_;
                            this.bitField0_ = (this.bitField0_ & ~0x10000000);
                            this.propsBuilder_ =
                                    EnvironmentRequest.alwaysUseFieldBuilders ?
                                            getPropsFieldBuilder() : null;
                        } else {
                            this.propsBuilder_.addAllMessages(other.props_);
                        }
                    }
                }
                // Merges other's unknown fields so they survive into the next built message.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same rules as the message's isInitialized, but not cached, because the builder can
             * change between calls.
             */
            public final boolean isInitialized() {
                if (!hasStartId()) {

                    return false;
                }
                if (!hasCurrentTime()) {

                    return false;
                }
                for (int i = 0; i < getCardsCount(); i++) {
                    if (!getCards(i).isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < getRouterUserShareCount(); i++) {
                    if (!getRouterUserShare(i).isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < getRouterDeviceListCount(); i++) {
                    if (!getRouterDeviceList(i).isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < getPropsCount(); i++) {
                    if (!getProps(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses the whole input into a temporary message and then merges it. If parsing
             * fails, the partial message is still merged before the exception is rethrown, so
             * fields read before the failure stay in the builder: a truncated input that held
             * startId leaves startId set.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                EnvironmentRequest parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial message attached by the parsing constructor's catch blocks.
                    parsedMessage = (EnvironmentRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs in the finally block so that the success and failure paths both merge.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder mask. Fields 1 to 20 match the message bits; 0x00100000 marks a privately
             * owned cards list; fields 22 to 25 use 0x00200000 to 0x01000000; 0x02000000 and
             * 0x04000000 are list ownership bits; deviceId uses 0x08000000 and 0x10000000 marks
             * props ownership.
             */
            private int bitField0_;

            /**
             * String or ByteString, depending on which setter or getter last touched it.
             */
            private Object startId_ = "";

            public boolean hasStartId() {
                return ((this.bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Decodes bytes and caches the String without a validity check, so a later
             * getStartIdBytes encodes that String again instead of returning the bytes that were
             * stored.
             */
            public String getStartId() {
                Object ref = this.startId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.startId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and keeps the bytes, so buildPartial hands them over in that form.
             */
            public com.google.protobuf.ByteString
            getStartIdBytes() {
                Object ref = this.startId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.startId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null with NullPointerException, sets the presence bit and notifies any
             * parent builder through onChanged.
             */
            public Builder setStartId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000001;
                this.startId_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and puts back the default instance's value, so hasStartId turns false
             * and build fails again.
             */
            public Builder clearStartId() {
                this.bitField0_ = (this.bitField0_ & ~0x00000001);
                this.startId_ = getDefaultInstance().getStartId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; decoding happens only when a
             * String is requested.
             */
            public Builder setStartIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000001;
                this.startId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 2, which build requires.
             */
            private long currentTime_;

            public boolean hasCurrentTime() {
                return ((this.bitField0_ & 0x00000002) == 0x00000002);
            }

            public long getCurrentTime() {
                return this.currentTime_;
            }

            /**
             * Any long value is accepted, including 0; the presence bit alone makes the field
             * count as set.
             */
            public Builder setCurrentTime(long value) {
                this.bitField0_ |= 0x00000002;
                this.currentTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and resets to 0, so build fails until the field is set again.
             */
            public Builder clearCurrentTime() {
                this.bitField0_ = (this.bitField0_ & ~0x00000002);
                this.currentTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Optional field 3 in the builder.
             */
            private long startTime_;

            public boolean hasStartTime() {
                return ((this.bitField0_ & 0x00000004) == 0x00000004);
            }

            public long getStartTime() {
                return this.startTime_;
            }

            /**
             * Sets bit 0x00000004 along with the value.
             */
            public Builder setStartTime(long value) {
                this.bitField0_ |= 0x00000004;
                this.startTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets startTime to 0 and clears its bit.
             */
            public Builder clearStartTime() {
                this.bitField0_ = (this.bitField0_ & ~0x00000004);
                this.startTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Field 4, held as a String or as bytes.
             */
            private Object hardwareType_ = "";

            public boolean hasHardwareType() {
                return ((this.bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * Decodes and always caches, whatever the byte content.
             */
            public String getHardwareType() {
                Object ref = this.hardwareType_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.hardwareType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes and caches a String value.
             */
            public com.google.protobuf.ByteString
            getHardwareTypeBytes() {
                Object ref = this.hardwareType_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.hardwareType_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Null is rejected; otherwise the value is stored and bit 0x00000008 is set.
             */
            public Builder setHardwareType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.hardwareType_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the default value and clears the bit.
             */
            public Builder clearHardwareType() {
                this.bitField0_ = (this.bitField0_ & ~0x00000008);
                this.hardwareType_ = getDefaultInstance().getHardwareType();
                onChanged();
                return this;
            }

            /**
             * Raw bytes are stored without a UTF-8 check.
             */
            public Builder setHardwareTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.hardwareType_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 5, held as a String or as bytes.
             */
            private Object productVendor_ = "";

            public boolean hasProductVendor() {
                return ((this.bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * Decodes stored bytes and keeps the resulting String.
             */
            public String getProductVendor() {
                Object ref = this.productVendor_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.productVendor_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String value and keeps the bytes.
             */
            public com.google.protobuf.ByteString
            getProductVendorBytes() {
                Object ref = this.productVendor_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.productVendor_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, sets bit 0x00000010 and notifies the parent.
             */
            public Builder setProductVendor(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000010;
                this.productVendor_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores the default value.
             */
            public Builder clearProductVendor() {
                this.bitField0_ = (this.bitField0_ & ~0x00000010);
                this.productVendor_ = getDefaultInstance().getProductVendor();
                onChanged();
                return this;
            }

            /**
             * Stores the raw bytes without validating them.
             */
            public Builder setProductVendorBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000010;
                this.productVendor_ = value;
                onChanged();
                return this;
            }

            /**
             * Only one of buildVersion_ and buildVersionBuilder_ is in use at a time: once the
             * field builder exists, buildVersion_ is null and every access goes through the
             * builder.
             */
            private CommonMsgProto.CommonMsg.Version buildVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder> buildVersionBuilder_;

            public boolean hasBuildVersion() {
                return ((this.bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * Reads from whichever holder is active.
             */
            public CommonMsgProto.CommonMsg.Version getBuildVersion() {
                if (this.buildVersionBuilder_ == null) {
                    return this.buildVersion_;
                } else {
                    return this.buildVersionBuilder_.getMessage();
                }
            }

            /**
             * The null check applies only on the plain path; with a field builder, setMessage
             * takes the value. Both paths set bit 0x00000020.
             */
            public Builder setBuildVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.buildVersionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.buildVersion_ = value;
                    onChanged();
                } else {
                    this.buildVersionBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x00000020;
                return this;
            }

            /**
             * Builds the given builder immediately, so later changes to builderForValue do not
             * affect this field.
             */
            public Builder setBuildVersion(
                    CommonMsgProto.CommonMsg.Version.Builder builderForValue) {
                if (this.buildVersionBuilder_ == null) {
                    this.buildVersion_ = builderForValue.build();
                    onChanged();
                } else {
                    this.buildVersionBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x00000020;
                return this;
            }

            /**
             * If buildVersion is present and not the default instance, the two Versions merge
             * field by field, with value's set fields winning; otherwise value is stored as is.
             * For example, when the field is unset the result is exactly value.
             */
            public Builder mergeBuildVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.buildVersionBuilder_ == null) {
                    if (((this.bitField0_ & 0x00000020) == 0x00000020) &&
                            this.buildVersion_ != CommonMsgProto.CommonMsg.Version.getDefaultInstance()) {
                        this.buildVersion_ =
                                CommonMsgProto.CommonMsg.Version.newBuilder(this.buildVersion_).mergeFrom(value).buildPartial();
                    } else {
                        this.buildVersion_ = value;
                    }
                    onChanged();
                } else {
                    this.buildVersionBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x00000020;
                return this;
            }

            /**
             * Resets to the default Version and clears the presence bit; an existing field builder
             * is cleared but kept.
             */
            public Builder clearBuildVersion() {
                if (this.buildVersionBuilder_ == null) {
                    this.buildVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                    onChanged();
                } else {
                    this.buildVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00000020);
                return this;
            }

            /**
             * Marks the field present before returning the nested builder, so writeTo emits it
             * even if the caller never edits it. After this call the field stays in field-builder
             * mode for the life of this builder.
             */
            public CommonMsgProto.CommonMsg.Version.Builder getBuildVersionBuilder() {
                this.bitField0_ |= 0x00000020;
                onChanged();
                return getBuildVersionFieldBuilder().getBuilder();
            }

            /**
             * Returns the live nested builder when one exists, so reads see edits that have not
             * been built yet.
             */
            public CommonMsgProto.CommonMsg.VersionOrBuilder getBuildVersionOrBuilder() {
                if (this.buildVersionBuilder_ != null) {
                    return this.buildVersionBuilder_.getMessageOrBuilder();
                } else {
                    return this.buildVersion_;
                }
            }

            /**
             * Creates the nested field builder from the current value, tied to this builder for
             * change notification, and then nulls the plain field so only one holder stays active.
             */
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>
            getBuildVersionFieldBuilder() {
                if (this.buildVersionBuilder_ == null) {
                    this.buildVersionBuilder_ = new SingleFieldBuilder<CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>(
                            this.buildVersion_,
                            getParentForChildren(),
                            isClean());
                    this.buildVersion_ = null;
                }
                return this.buildVersionBuilder_;
            }

            /**
             * Field 7, held as a String or as bytes.
             */
            private Object productModel_ = "";

            public boolean hasProductModel() {
                return ((this.bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getProductModel() {
                Object ref = this.productModel_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.productModel_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String value and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getProductModelBytes() {
                Object ref = this.productModel_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.productModel_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null and sets bit 0x00000040.
             */
            public Builder setProductModel(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.productModel_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00000040 and restores the default.
             */
            public Builder clearProductModel() {
                this.bitField0_ = (this.bitField0_ & ~0x00000040);
                this.productModel_ = getDefaultInstance().getProductModel();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setProductModelBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.productModel_ = value;
                onChanged();
                return this;
            }

            /**
             * Plain holder for field 8, used until a nested field builder takes over.
             */
            private CommonMsgProto.CommonMsg.Version hardwareVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder> hardwareVersionBuilder_;

            public boolean hasHardwareVersion() {
                return ((this.bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * Reads the plain value or the field builder's current message.
             */
            public CommonMsgProto.CommonMsg.Version getHardwareVersion() {
                if (this.hardwareVersionBuilder_ == null) {
                    return this.hardwareVersion_;
                } else {
                    return this.hardwareVersionBuilder_.getMessage();
                }
            }

            /**
             * Null is checked only on the plain path; presence bit 0x00000080 is set either way.
             */
            public Builder setHardwareVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.hardwareVersionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hardwareVersion_ = value;
                    onChanged();
                } else {
                    this.hardwareVersionBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x00000080;
                return this;
            }

            /**
             * Takes a snapshot of builderForValue when called.
             */
            public Builder setHardwareVersion(
                    CommonMsgProto.CommonMsg.Version.Builder builderForValue) {
                if (this.hardwareVersionBuilder_ == null) {
                    this.hardwareVersion_ = builderForValue.build();
                    onChanged();
                } else {
                    this.hardwareVersionBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x00000080;
                return this;
            }

            /**
             * Merges into an existing non-default value, otherwise replaces it, following the same
             * rule as mergeBuildVersion.
             */
            public Builder mergeHardwareVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.hardwareVersionBuilder_ == null) {
                    if (((this.bitField0_ & 0x00000080) == 0x00000080) &&
                            this.hardwareVersion_ != CommonMsgProto.CommonMsg.Version.getDefaultInstance()) {
                        this.hardwareVersion_ =
                                CommonMsgProto.CommonMsg.Version.newBuilder(this.hardwareVersion_).mergeFrom(value).buildPartial();
                    } else {
                        this.hardwareVersion_ = value;
                    }
                    onChanged();
                } else {
                    this.hardwareVersionBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x00000080;
                return this;
            }

            /**
             * Resets hardwareVersion to the default instance and clears its bit.
             */
            public Builder clearHardwareVersion() {
                if (this.hardwareVersionBuilder_ == null) {
                    this.hardwareVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                    onChanged();
                } else {
                    this.hardwareVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00000080);
                return this;
            }

            /**
             * Marks hardwareVersion present and switches it to field-builder mode.
             */
            public CommonMsgProto.CommonMsg.Version.Builder getHardwareVersionBuilder() {
                this.bitField0_ |= 0x00000080;
                onChanged();
                return getHardwareVersionFieldBuilder().getBuilder();
            }

            /**
             * Prefers the live nested builder when there is one.
             */
            public CommonMsgProto.CommonMsg.VersionOrBuilder getHardwareVersionOrBuilder() {
                if (this.hardwareVersionBuilder_ != null) {
                    return this.hardwareVersionBuilder_.getMessageOrBuilder();
                } else {
                    return this.hardwareVersion_;
                }
            }

            /**
             * Lazily creates the nested builder and nulls the plain field.
             */
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>
            getHardwareVersionFieldBuilder() {
                if (this.hardwareVersionBuilder_ == null) {
                    this.hardwareVersionBuilder_ = new SingleFieldBuilder<CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>(
                            this.hardwareVersion_,
                            getParentForChildren(),
                            isClean());
                    this.hardwareVersion_ = null;
                }
                return this.hardwareVersionBuilder_;
            }

            /**
             * Field 9, held as a String or as bytes.
             */
            private Object macAddress_ = "";

            public boolean hasMacAddress() {
                return ((this.bitField0_ & 0x00000100) == 0x00000100);
            }

            /**
             * Decodes and caches unconditionally.
             */
            public String getMacAddress() {
                Object ref = this.macAddress_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.macAddress_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes and caches a String.
             */
            public com.google.protobuf.ByteString
            getMacAddressBytes() {
                Object ref = this.macAddress_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.macAddress_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00000100.
             */
            public Builder setMacAddress(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000100;
                this.macAddress_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores the default.
             */
            public Builder clearMacAddress() {
                this.bitField0_ = (this.bitField0_ & ~0x00000100);
                this.macAddress_ = getDefaultInstance().getMacAddress();
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes without a UTF-8 check.
             */
            public Builder setMacAddressBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000100;
                this.macAddress_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 10, held as a String or as bytes.
             */
            private Object osType_ = "";

            public boolean hasOsType() {
                return ((this.bitField0_ & 0x00000200) == 0x00000200);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getOsType() {
                Object ref = this.osType_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.osType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getOsTypeBytes() {
                Object ref = this.osType_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.osType_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00000200.
             */
            public Builder setOsType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000200;
                this.osType_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00000200 and restores the default.
             */
            public Builder clearOsType() {
                this.bitField0_ = (this.bitField0_ & ~0x00000200);
                this.osType_ = getDefaultInstance().getOsType();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setOsTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000200;
                this.osType_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 11; it defaults to false.
             */
            private boolean isRoot_;

            public boolean hasIsRoot() {
                return ((this.bitField0_ & 0x00000400) == 0x00000400);
            }

            public boolean getIsRoot() {
                return this.isRoot_;
            }

            /**
             * Sets bit 0x00000400, so an explicit false is still written.
             */
            public Builder setIsRoot(boolean value) {
                this.bitField0_ |= 0x00000400;
                this.isRoot_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and resets to false.
             */
            public Builder clearIsRoot() {
                this.bitField0_ = (this.bitField0_ & ~0x00000400);
                this.isRoot_ = false;
                onChanged();
                return this;
            }

            /**
             * Field 12, held as a String or as bytes.
             */
            private Object cpVersion_ = "";

            public boolean hasCpVersion() {
                return ((this.bitField0_ & 0x00000800) == 0x00000800);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getCpVersion() {
                Object ref = this.cpVersion_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.cpVersion_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getCpVersionBytes() {
                Object ref = this.cpVersion_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.cpVersion_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00000800.
             */
            public Builder setCpVersion(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000800;
                this.cpVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00000800 and restores the default.
             */
            public Builder clearCpVersion() {
                this.bitField0_ = (this.bitField0_ & ~0x00000800);
                this.cpVersion_ = getDefaultInstance().getCpVersion();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setCpVersionBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000800;
                this.cpVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * Plain holder for field 13, replaced by osVersionBuilder_ once that field builder is
             * created.
             */
            private CommonMsgProto.CommonMsg.Version osVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder> osVersionBuilder_;

            public boolean hasOsVersion() {
                return ((this.bitField0_ & 0x00001000) == 0x00001000);
            }

            /**
             * Reads whichever holder is active.
             */
            public CommonMsgProto.CommonMsg.Version getOsVersion() {
                if (this.osVersionBuilder_ == null) {
                    return this.osVersion_;
                } else {
                    return this.osVersionBuilder_.getMessage();
                }
            }

            /**
             * Sets bit 0x00001000 on both paths.
             */
            public Builder setOsVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.osVersionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.osVersion_ = value;
                    onChanged();
                } else {
                    this.osVersionBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x00001000;
                return this;
            }

            /**
             * Builds the argument at once and stores the result.
             */
            public Builder setOsVersion(
                    CommonMsgProto.CommonMsg.Version.Builder builderForValue) {
                if (this.osVersionBuilder_ == null) {
                    this.osVersion_ = builderForValue.build();
                    onChanged();
                } else {
                    this.osVersionBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x00001000;
                return this;
            }

            /**
             * Merge-or-replace: it merges only into a present, non-default osVersion.
             */
            public Builder mergeOsVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.osVersionBuilder_ == null) {
                    if (((this.bitField0_ & 0x00001000) == 0x00001000) &&
                            this.osVersion_ != CommonMsgProto.CommonMsg.Version.getDefaultInstance()) {
                        this.osVersion_ =
                                CommonMsgProto.CommonMsg.Version.newBuilder(this.osVersion_).mergeFrom(value).buildPartial();
                    } else {
                        this.osVersion_ = value;
                    }
                    onChanged();
                } else {
                    this.osVersionBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x00001000;
                return this;
            }

            /**
             * Restores the default Version and clears bit 0x00001000.
             */
            public Builder clearOsVersion() {
                if (this.osVersionBuilder_ == null) {
                    this.osVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                    onChanged();
                } else {
                    this.osVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00001000);
                return this;
            }

            /**
             * Marks osVersion present before handing out a nested builder.
             */
            public CommonMsgProto.CommonMsg.Version.Builder getOsVersionBuilder() {
                this.bitField0_ |= 0x00001000;
                onChanged();
                return getOsVersionFieldBuilder().getBuilder();
            }

            /**
             * Returns the live builder view when one exists.
             */
            public CommonMsgProto.CommonMsg.VersionOrBuilder getOsVersionOrBuilder() {
                if (this.osVersionBuilder_ != null) {
                    return this.osVersionBuilder_.getMessageOrBuilder();
                } else {
                    return this.osVersion_;
                }
            }

            /**
             * Creates the field builder lazily and drops the plain value.
             */
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>
            getOsVersionFieldBuilder() {
                if (this.osVersionBuilder_ == null) {
                    this.osVersionBuilder_ = new SingleFieldBuilder<CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>(
                            this.osVersion_,
                            getParentForChildren(),
                            isClean());
                    this.osVersion_ = null;
                }
                return this.osVersionBuilder_;
            }

            /**
             * Plain holder for field 14.
             */
            private CommonMsgProto.CommonMsg.Version kernelVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder> kernelVersionBuilder_;

            public boolean hasKernelVersion() {
                return ((this.bitField0_ & 0x00002000) == 0x00002000);
            }

            /**
             * Reads from the active holder.
             */
            public CommonMsgProto.CommonMsg.Version getKernelVersion() {
                if (this.kernelVersionBuilder_ == null) {
                    return this.kernelVersion_;
                } else {
                    return this.kernelVersionBuilder_.getMessage();
                }
            }

            /**
             * Sets bit 0x00002000 after storing.
             */
            public Builder setKernelVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.kernelVersionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.kernelVersion_ = value;
                    onChanged();
                } else {
                    this.kernelVersionBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x00002000;
                return this;
            }

            /**
             * Stores a built snapshot of the argument builder.
             */
            public Builder setKernelVersion(
                    CommonMsgProto.CommonMsg.Version.Builder builderForValue) {
                if (this.kernelVersionBuilder_ == null) {
                    this.kernelVersion_ = builderForValue.build();
                    onChanged();
                } else {
                    this.kernelVersionBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x00002000;
                return this;
            }

            /**
             * Merges into a present, non-default kernelVersion, otherwise replaces it.
             */
            public Builder mergeKernelVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.kernelVersionBuilder_ == null) {
                    if (((this.bitField0_ & 0x00002000) == 0x00002000) &&
                            this.kernelVersion_ != CommonMsgProto.CommonMsg.Version.getDefaultInstance()) {
                        this.kernelVersion_ =
                                CommonMsgProto.CommonMsg.Version.newBuilder(this.kernelVersion_).mergeFrom(value).buildPartial();
                    } else {
                        this.kernelVersion_ = value;
                    }
                    onChanged();
                } else {
                    this.kernelVersionBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x00002000;
                return this;
            }

            /**
             * Resets to the default and clears bit 0x00002000.
             */
            public Builder clearKernelVersion() {
                if (this.kernelVersionBuilder_ == null) {
                    this.kernelVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                    onChanged();
                } else {
                    this.kernelVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00002000);
                return this;
            }

            /**
             * Marks kernelVersion present and returns a nested builder.
             */
            public CommonMsgProto.CommonMsg.Version.Builder getKernelVersionBuilder() {
                this.bitField0_ |= 0x00002000;
                onChanged();
                return getKernelVersionFieldBuilder().getBuilder();
            }

            /**
             * Prefers the live nested builder.
             */
            public CommonMsgProto.CommonMsg.VersionOrBuilder getKernelVersionOrBuilder() {
                if (this.kernelVersionBuilder_ != null) {
                    return this.kernelVersionBuilder_.getMessageOrBuilder();
                } else {
                    return this.kernelVersion_;
                }
            }

            /**
             * Creates the nested builder on first call and nulls the plain field.
             */
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>
            getKernelVersionFieldBuilder() {
                if (this.kernelVersionBuilder_ == null) {
                    this.kernelVersionBuilder_ = new SingleFieldBuilder<CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>(
                            this.kernelVersion_,
                            getParentForChildren(),
                            isClean());
                    this.kernelVersion_ = null;
                }
                return this.kernelVersionBuilder_;
            }

            /**
             * Plain holder for field 15.
             */
            private CommonMsgProto.CommonMsg.Version uiVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder> uiVersionBuilder_;

            public boolean hasUiVersion() {
                return ((this.bitField0_ & 0x00004000) == 0x00004000);
            }

            /**
             * Reads from the active holder.
             */
            public CommonMsgProto.CommonMsg.Version getUiVersion() {
                if (this.uiVersionBuilder_ == null) {
                    return this.uiVersion_;
                } else {
                    return this.uiVersionBuilder_.getMessage();
                }
            }

            /**
             * Sets bit 0x00004000 after storing.
             */
            public Builder setUiVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.uiVersionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.uiVersion_ = value;
                    onChanged();
                } else {
                    this.uiVersionBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x00004000;
                return this;
            }

            /**
             * Stores a built snapshot of the argument builder.
             */
            public Builder setUiVersion(
                    CommonMsgProto.CommonMsg.Version.Builder builderForValue) {
                if (this.uiVersionBuilder_ == null) {
                    this.uiVersion_ = builderForValue.build();
                    onChanged();
                } else {
                    this.uiVersionBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x00004000;
                return this;
            }

            /**
             * Merges into a present, non-default uiVersion, otherwise replaces it.
             */
            public Builder mergeUiVersion(CommonMsgProto.CommonMsg.Version value) {
                if (this.uiVersionBuilder_ == null) {
                    if (((this.bitField0_ & 0x00004000) == 0x00004000) &&
                            this.uiVersion_ != CommonMsgProto.CommonMsg.Version.getDefaultInstance()) {
                        this.uiVersion_ =
                                CommonMsgProto.CommonMsg.Version.newBuilder(this.uiVersion_).mergeFrom(value).buildPartial();
                    } else {
                        this.uiVersion_ = value;
                    }
                    onChanged();
                } else {
                    this.uiVersionBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x00004000;
                return this;
            }

            /**
             * Resets to the default and clears bit 0x00004000.
             */
            public Builder clearUiVersion() {
                if (this.uiVersionBuilder_ == null) {
                    this.uiVersion_ = CommonMsgProto.CommonMsg.Version.getDefaultInstance();
                    onChanged();
                } else {
                    this.uiVersionBuilder_.clear();
                }
                this.bitField0_ = (this.bitField0_ & ~0x00004000);
                return this;
            }

            /**
             * Marks uiVersion present and returns a nested builder.
             */
            public CommonMsgProto.CommonMsg.Version.Builder getUiVersionBuilder() {
                this.bitField0_ |= 0x00004000;
                onChanged();
                return getUiVersionFieldBuilder().getBuilder();
            }

            /**
             * Prefers the live nested builder.
             */
            public CommonMsgProto.CommonMsg.VersionOrBuilder getUiVersionOrBuilder() {
                if (this.uiVersionBuilder_ != null) {
                    return this.uiVersionBuilder_.getMessageOrBuilder();
                } else {
                    return this.uiVersion_;
                }
            }

            /**
             * Creates the nested builder on first call and nulls the plain field.
             */
            private SingleFieldBuilder<
                    CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>
            getUiVersionFieldBuilder() {
                if (this.uiVersionBuilder_ == null) {
                    this.uiVersionBuilder_ = new SingleFieldBuilder<CommonMsgProto.CommonMsg.Version, CommonMsgProto.CommonMsg.Version.Builder, CommonMsgProto.CommonMsg.VersionOrBuilder>(
                            this.uiVersion_,
                            getParentForChildren(),
                            isClean());
                    this.uiVersion_ = null;
                }
                return this.uiVersionBuilder_;
            }

            /**
             * Field 16, held as a String or as bytes.
             */
            private Object networkType_ = "";

            public boolean hasNetworkType() {
                return ((this.bitField0_ & 0x00008000) == 0x00008000);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getNetworkType() {
                Object ref = this.networkType_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.networkType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getNetworkTypeBytes() {
                Object ref = this.networkType_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.networkType_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00008000.
             */
            public Builder setNetworkType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00008000;
                this.networkType_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00008000 and restores the default.
             */
            public Builder clearNetworkType() {
                this.bitField0_ = (this.bitField0_ & ~0x00008000);
                this.networkType_ = getDefaultInstance().getNetworkType();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setNetworkTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00008000;
                this.networkType_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 17, held as a String or as bytes.
             */
            private Object ipAddress_ = "";

            public boolean hasIpAddress() {
                return ((this.bitField0_ & 0x00010000) == 0x00010000);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getIpAddress() {
                Object ref = this.ipAddress_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.ipAddress_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getIpAddressBytes() {
                Object ref = this.ipAddress_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.ipAddress_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00010000.
             */
            public Builder setIpAddress(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00010000;
                this.ipAddress_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00010000 and restores the default.
             */
            public Builder clearIpAddress() {
                this.bitField0_ = (this.bitField0_ & ~0x00010000);
                this.ipAddress_ = getDefaultInstance().getIpAddress();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setIpAddressBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00010000;
                this.ipAddress_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 18.
             */
            private float bandWidth_;

            public boolean hasBandWidth() {
                return ((this.bitField0_ & 0x00020000) == 0x00020000);
            }

            public float getBandWidth() {
                return this.bandWidth_;
            }

            /**
             * Sets bit 0x00020000; NaN and negative values are stored as given.
             */
            public Builder setBandWidth(float value) {
                this.bitField0_ |= 0x00020000;
                this.bandWidth_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and resets to 0F.
             */
            public Builder clearBandWidth() {
                this.bitField0_ = (this.bitField0_ & ~0x00020000);
                this.bandWidth_ = 0F;
                onChanged();
                return this;
            }

            /**
             * Field 19, held as a String or as bytes.
             */
            private Object location_ = "";

            public boolean hasLocation() {
                return ((this.bitField0_ & 0x00040000) == 0x00040000);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getLocation() {
                Object ref = this.location_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.location_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getLocationBytes() {
                Object ref = this.location_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.location_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00040000.
             */
            public Builder setLocation(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00040000;
                this.location_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00040000 and restores the default.
             */
            public Builder clearLocation() {
                this.bitField0_ = (this.bitField0_ & ~0x00040000);
                this.location_ = getDefaultInstance().getLocation();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setLocationBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00040000;
                this.location_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 20.
             */
            private int batteryStatus_;

            public boolean hasBatteryStatus() {
                return ((this.bitField0_ & 0x00080000) == 0x00080000);
            }

            public int getBatteryStatus() {
                return this.batteryStatus_;
            }

            /**
             * Sets bit 0x00080000 along with the value.
             */
            public Builder setBatteryStatus(int value) {
                this.bitField0_ |= 0x00080000;
                this.batteryStatus_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and resets to 0.
             */
            public Builder clearBatteryStatus() {
                this.bitField0_ = (this.bitField0_ & ~0x00080000);
                this.batteryStatus_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared immutable empty list. Bit 0x00100000 tells whether this builder
             * has its own ArrayList that it may change in place.
             */
            private List<CommonMsgProto.CommonMsg.SimCard> cards_ =
                    Collections.emptyList();

            /**
             * Copy-on-write: the first edit after the list was shared or frozen copies it into a
             * new ArrayList and takes ownership; later edits skip the copy.
             */
            private void ensureCardsIsMutable() {
                if (!((this.bitField0_ & 0x00100000) == 0x00100000)) {
                    this.cards_ = new ArrayList<CommonMsgProto.CommonMsg.SimCard>(this.cards_);
                    this.bitField0_ |= 0x00100000;
                }
            }

            /**
             * Once created, this field builder owns the cards list and cards_ is null.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.SimCard, CommonMsgProto.CommonMsg.SimCard.Builder, CommonMsgProto.CommonMsg.SimCardOrBuilder> cardsBuilder_;

            /**
             * On the plain path, returns an unmodifiable view of the current backing list. If a
             * later edit copies the list, the view keeps showing the old one.
             */
            public List<CommonMsgProto.CommonMsg.SimCard> getCardsList() {
                if (this.cardsBuilder_ == null) {
                    return Collections.unmodifiableList(this.cards_);
                } else {
                    return this.cardsBuilder_.getMessageList();
                }
            }

            /**
             * Counts from whichever holder is active.
             */
            public int getCardsCount() {
                if (this.cardsBuilder_ == null) {
                    return this.cards_.size();
                } else {
                    return this.cardsBuilder_.getCount();
                }
            }

            /**
             * Index must be between 0 and count - 1.
             */
            public CommonMsgProto.CommonMsg.SimCard getCards(int index) {
                if (this.cardsBuilder_ == null) {
                    return this.cards_.get(index);
                } else {
                    return this.cardsBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces the element at index, which must already exist; the list is copied first if
             * it is shared.
             */
            public Builder setCards(
                    int index, CommonMsgProto.CommonMsg.SimCard value) {
                if (this.cardsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCardsIsMutable();
                    this.cards_.set(index, value);
                    onChanged();
                } else {
                    this.cardsBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Replaces with a built snapshot of builderForValue.
             */
            public Builder setCards(
                    int index, CommonMsgProto.CommonMsg.SimCard.Builder builderForValue) {
                if (this.cardsBuilder_ == null) {
                    ensureCardsIsMutable();
                    this.cards_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.cardsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Rejects null on the plain path and appends after making the list private.
             */
            public Builder addCards(CommonMsgProto.CommonMsg.SimCard value) {
                if (this.cardsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCardsIsMutable();
                    this.cards_.add(value);
                    onChanged();
                } else {
                    this.cardsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, which may range from 0 up to the current count.
             */
            public Builder addCards(
                    int index, CommonMsgProto.CommonMsg.SimCard value) {
                if (this.cardsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCardsIsMutable();
                    this.cards_.add(index, value);
                    onChanged();
                } else {
                    this.cardsBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot of the argument builder.
             */
            public Builder addCards(
                    CommonMsgProto.CommonMsg.SimCard.Builder builderForValue) {
                if (this.cardsBuilder_ == null) {
                    ensureCardsIsMutable();
                    this.cards_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.cardsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot at index.
             */
            public Builder addCards(
                    int index, CommonMsgProto.CommonMsg.SimCard.Builder builderForValue) {
                if (this.cardsBuilder_ == null) {
                    ensureCardsIsMutable();
                    this.cards_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.cardsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Makes the list private, then appends every value through the library's addAll
             * helper.
             */
            public Builder addAllCards(
                    Iterable<? extends CommonMsgProto.CommonMsg.SimCard> values) {
                if (this.cardsBuilder_ == null) {
                    ensureCardsIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, this.cards_);
                    onChanged();
                } else {
                    this.cardsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Drops back to the shared empty list and clears the ownership bit instead of emptying
             * the list in place, so a list a built message still shares is not changed.
             */
            public Builder clearCards() {
                if (this.cardsBuilder_ == null) {
                    this.cards_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x00100000);
                    onChanged();
                } else {
                    this.cardsBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes by index after making the list private; indices after it shift down by one.
             */
            public Builder removeCards(int index) {
                if (this.cardsBuilder_ == null) {
                    ensureCardsIsMutable();
                    this.cards_.remove(index);
                    onChanged();
                } else {
                    this.cardsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches cards to field-builder mode and returns the editable builder for an
             * existing element.
             */
            public CommonMsgProto.CommonMsg.SimCard.Builder getCardsBuilder(
                    int index) {
                return getCardsFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the live element builder when one exists.
             */
            public CommonMsgProto.CommonMsg.SimCardOrBuilder getCardsOrBuilder(
                    int index) {
                if (this.cardsBuilder_ == null) {
                    return this.cards_.get(index);
                } else {
                    return this.cardsBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * Interface-typed view of the elements from whichever holder is active.
             */
            public List<? extends CommonMsgProto.CommonMsg.SimCardOrBuilder>
            getCardsOrBuilderList() {
                if (this.cardsBuilder_ != null) {
                    return this.cardsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(this.cards_);
                }
            }

            /**
             * Appends a default SimCard and returns its builder for in-place editing.
             */
            public CommonMsgProto.CommonMsg.SimCard.Builder addCardsBuilder() {
                return getCardsFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.SimCard.getDefaultInstance());
            }

            /**
             * Inserts a default SimCard at index and returns its builder.
             */
            public CommonMsgProto.CommonMsg.SimCard.Builder addCardsBuilder(
                    int index) {
                return getCardsFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.SimCard.getDefaultInstance());
            }

            /**
             * Builders for every element, which moves cards into field-builder mode.
             */
            public List<CommonMsgProto.CommonMsg.SimCard.Builder>
            getCardsBuilderList() {
                return getCardsFieldBuilder().getBuilderList();
            }

            /**
             * Passes the ownership flag so the field builder knows whether it may change the list
             * in place or must copy it first; then cards_ is nulled.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.SimCard, CommonMsgProto.CommonMsg.SimCard.Builder, CommonMsgProto.CommonMsg.SimCardOrBuilder>
            getCardsFieldBuilder() {
                if (this.cardsBuilder_ == null) {
                    this.cardsBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.SimCard, CommonMsgProto.CommonMsg.SimCard.Builder, CommonMsgProto.CommonMsg.SimCardOrBuilder>(
                            this.cards_,
                            ((this.bitField0_ & 0x00100000) == 0x00100000),
                            getParentForChildren(),
                            isClean());
                    this.cards_ = null;
                }
                return this.cardsBuilder_;
            }

            /**
             * Field 22, held as a String or as bytes.
             */
            private Object routerUserId_ = "";

            /**
             * Builder bit 0x00200000, which buildPartial shifts to message bit 0x00100000.
             */
            public boolean hasRouterUserId() {
                return ((this.bitField0_ & 0x00200000) == 0x00200000);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getRouterUserId() {
                Object ref = this.routerUserId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.routerUserId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getRouterUserIdBytes() {
                Object ref = this.routerUserId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.routerUserId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x00200000.
             */
            public Builder setRouterUserId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00200000;
                this.routerUserId_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00200000 and restores the default.
             */
            public Builder clearRouterUserId() {
                this.bitField0_ = (this.bitField0_ & ~0x00200000);
                this.routerUserId_ = getDefaultInstance().getRouterUserId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setRouterUserIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00200000;
                this.routerUserId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 23, held under builder bit 0x00400000.
             */
            private boolean routerFirstActive_;

            public boolean hasRouterFirstActive() {
                return ((this.bitField0_ & 0x00400000) == 0x00400000);
            }

            public boolean getRouterFirstActive() {
                return this.routerFirstActive_;
            }

            /**
             * Sets the value and builder bit 0x00400000.
             */
            public Builder setRouterFirstActive(boolean value) {
                this.bitField0_ |= 0x00400000;
                this.routerFirstActive_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00400000 and resets to false.
             */
            public Builder clearRouterFirstActive() {
                this.bitField0_ = (this.bitField0_ & ~0x00400000);
                this.routerFirstActive_ = false;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 24, held under builder bit 0x00800000.
             */
            private float routerTotalDisk_;

            public boolean hasRouterTotalDisk() {
                return ((this.bitField0_ & 0x00800000) == 0x00800000);
            }

            public float getRouterTotalDisk() {
                return this.routerTotalDisk_;
            }

            /**
             * Sets the value and builder bit 0x00800000.
             */
            public Builder setRouterTotalDisk(float value) {
                this.bitField0_ |= 0x00800000;
                this.routerTotalDisk_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x00800000 and resets to 0F.
             */
            public Builder clearRouterTotalDisk() {
                this.bitField0_ = (this.bitField0_ & ~0x00800000);
                this.routerTotalDisk_ = 0F;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 25, held under builder bit 0x01000000.
             */
            private float routerUsedDisk_;

            public boolean hasRouterUsedDisk() {
                return ((this.bitField0_ & 0x01000000) == 0x01000000);
            }

            public float getRouterUsedDisk() {
                return this.routerUsedDisk_;
            }

            /**
             * Sets the value and builder bit 0x01000000.
             */
            public Builder setRouterUsedDisk(float value) {
                this.bitField0_ |= 0x01000000;
                this.routerUsedDisk_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x01000000 and resets to 0F.
             */
            public Builder clearRouterUsedDisk() {
                this.bitField0_ = (this.bitField0_ & ~0x01000000);
                this.routerUsedDisk_ = 0F;
                onChanged();
                return this;
            }

            /**
             * Shared empty list until the first edit; ownership is tracked by bit 0x02000000.
             */
            private List<CommonMsgProto.CommonMsg.Summary> routerUserShare_ =
                    Collections.emptyList();

            /**
             * Copies a shared or frozen list into a private ArrayList on the first edit.
             */
            private void ensureRouterUserShareIsMutable() {
                if (!((this.bitField0_ & 0x02000000) == 0x02000000)) {
                    this.routerUserShare_ = new ArrayList<CommonMsgProto.CommonMsg.Summary>(this.routerUserShare_);
                    this.bitField0_ |= 0x02000000;
                }
            }

            /**
             * When present, owns the routerUserShare list, and routerUserShare_ is null.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.Summary, CommonMsgProto.CommonMsg.Summary.Builder, CommonMsgProto.CommonMsg.SummaryOrBuilder> routerUserShareBuilder_;

            /**
             * Unmodifiable view of the current backing list; it does not follow a later
             * copy-on-write.
             */
            public List<CommonMsgProto.CommonMsg.Summary> getRouterUserShareList() {
                if (this.routerUserShareBuilder_ == null) {
                    return Collections.unmodifiableList(this.routerUserShare_);
                } else {
                    return this.routerUserShareBuilder_.getMessageList();
                }
            }

            /**
             * Counts from the active holder.
             */
            public int getRouterUserShareCount() {
                if (this.routerUserShareBuilder_ == null) {
                    return this.routerUserShare_.size();
                } else {
                    return this.routerUserShareBuilder_.getCount();
                }
            }

            /**
             * Index must lie between 0 and count - 1.
             */
            public CommonMsgProto.CommonMsg.Summary getRouterUserShare(int index) {
                if (this.routerUserShareBuilder_ == null) {
                    return this.routerUserShare_.get(index);
                } else {
                    return this.routerUserShareBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces an existing element after making the list private.
             */
            public Builder setRouterUserShare(
                    int index, CommonMsgProto.CommonMsg.Summary value) {
                if (this.routerUserShareBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.set(index, value);
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Replaces with a built snapshot.
             */
            public Builder setRouterUserShare(
                    int index, CommonMsgProto.CommonMsg.Summary.Builder builderForValue) {
                if (this.routerUserShareBuilder_ == null) {
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Rejects null on the plain path and appends.
             */
            public Builder addRouterUserShare(CommonMsgProto.CommonMsg.Summary value) {
                if (this.routerUserShareBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.add(value);
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at an index between 0 and count.
             */
            public Builder addRouterUserShare(
                    int index, CommonMsgProto.CommonMsg.Summary value) {
                if (this.routerUserShareBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.add(index, value);
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot.
             */
            public Builder addRouterUserShare(
                    CommonMsgProto.CommonMsg.Summary.Builder builderForValue) {
                if (this.routerUserShareBuilder_ == null) {
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot at index.
             */
            public Builder addRouterUserShare(
                    int index, CommonMsgProto.CommonMsg.Summary.Builder builderForValue) {
                if (this.routerUserShareBuilder_ == null) {
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends all values after taking ownership of the list.
             */
            public Builder addAllRouterUserShare(
                    Iterable<? extends CommonMsgProto.CommonMsg.Summary> values) {
                if (this.routerUserShareBuilder_ == null) {
                    ensureRouterUserShareIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, this.routerUserShare_);
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Resets to the shared empty list and clears the ownership bit, leaving any list
             * shared with a built message untouched.
             */
            public Builder clearRouterUserShare() {
                if (this.routerUserShareBuilder_ == null) {
                    this.routerUserShare_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x02000000);
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes by index; later entries shift down.
             */
            public Builder removeRouterUserShare(int index) {
                if (this.routerUserShareBuilder_ == null) {
                    ensureRouterUserShareIsMutable();
                    this.routerUserShare_.remove(index);
                    onChanged();
                } else {
                    this.routerUserShareBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Returns an editable element builder and moves the field into field-builder mode.
             */
            public CommonMsgProto.CommonMsg.Summary.Builder getRouterUserShareBuilder(
                    int index) {
                return getRouterUserShareFieldBuilder().getBuilder(index);
            }

            /**
             * Prefers the live element builder.
             */
            public CommonMsgProto.CommonMsg.SummaryOrBuilder getRouterUserShareOrBuilder(
                    int index) {
                if (this.routerUserShareBuilder_ == null) {
                    return this.routerUserShare_.get(index);
                } else {
                    return this.routerUserShareBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * Interface-typed element view from the active holder.
             */
            public List<? extends CommonMsgProto.CommonMsg.SummaryOrBuilder>
            getRouterUserShareOrBuilderList() {
                if (this.routerUserShareBuilder_ != null) {
                    return this.routerUserShareBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(this.routerUserShare_);
                }
            }

            /**
             * Appends a default Summary and returns its builder.
             */
            public CommonMsgProto.CommonMsg.Summary.Builder addRouterUserShareBuilder() {
                return getRouterUserShareFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.Summary.getDefaultInstance());
            }

            /**
             * Inserts a default Summary at index and returns its builder.
             */
            public CommonMsgProto.CommonMsg.Summary.Builder addRouterUserShareBuilder(
                    int index) {
                return getRouterUserShareFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.Summary.getDefaultInstance());
            }

            /**
             * Builders for every element.
             */
            public List<CommonMsgProto.CommonMsg.Summary.Builder>
            getRouterUserShareBuilderList() {
                return getRouterUserShareFieldBuilder().getBuilderList();
            }

            /**
             * Creates the field builder with the current ownership flag and nulls the plain list.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.Summary, CommonMsgProto.CommonMsg.Summary.Builder, CommonMsgProto.CommonMsg.SummaryOrBuilder> getRouterUserShareFieldBuilder() {
                if (this.routerUserShareBuilder_ == null) {
                    this.routerUserShareBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Summary, CommonMsgProto.CommonMsg.Summary.Builder, CommonMsgProto.CommonMsg.SummaryOrBuilder>(
                            this.routerUserShare_,
                            ((this.bitField0_ & 0x02000000) == 0x02000000),
                            getParentForChildren(),
                            isClean());
                    this.routerUserShare_ = null;
                }
                return this.routerUserShareBuilder_;
            }

            /**
             * Shared empty list until the first edit; ownership is tracked by bit 0x04000000.
             */
            private List<CommonMsgProto.CommonMsg.Summary> routerDeviceList_ =
                    Collections.emptyList();

            /**
             * Copies a shared or frozen list into a private ArrayList on the first edit.
             */
            private void ensureRouterDeviceListIsMutable() {
                if (!((this.bitField0_ & 0x04000000) == 0x04000000)) {
                    this.routerDeviceList_ = new ArrayList<CommonMsgProto.CommonMsg.Summary>(this.routerDeviceList_);
                    this.bitField0_ |= 0x04000000;
                }
            }

            /**
             * When present, owns the routerDeviceList entries.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.Summary, CommonMsgProto.CommonMsg.Summary.Builder, CommonMsgProto.CommonMsg.SummaryOrBuilder> routerDeviceListBuilder_;

            /**
             * Unmodifiable view of the current backing list.
             */
            public List<CommonMsgProto.CommonMsg.Summary> getRouterDeviceListList() {
                if (this.routerDeviceListBuilder_ == null) {
                    return Collections.unmodifiableList(this.routerDeviceList_);
                } else {
                    return this.routerDeviceListBuilder_.getMessageList();
                }
            }

            /**
             * Counts from the active holder.
             */
            public int getRouterDeviceListCount() {
                if (this.routerDeviceListBuilder_ == null) {
                    return this.routerDeviceList_.size();
                } else {
                    return this.routerDeviceListBuilder_.getCount();
                }
            }

            /**
             * Index must lie between 0 and count - 1.
             */
            public CommonMsgProto.CommonMsg.Summary getRouterDeviceList(int index) {
                if (this.routerDeviceListBuilder_ == null) {
                    return this.routerDeviceList_.get(index);
                } else {
                    return this.routerDeviceListBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces an existing element after making the list private.
             */
            public Builder setRouterDeviceList(
                    int index, CommonMsgProto.CommonMsg.Summary value) {
                if (this.routerDeviceListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.set(index, value);
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Replaces with a built snapshot.
             */
            public Builder setRouterDeviceList(
                    int index, CommonMsgProto.CommonMsg.Summary.Builder builderForValue) {
                if (this.routerDeviceListBuilder_ == null) {
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Rejects null on the plain path and appends.
             */
            public Builder addRouterDeviceList(CommonMsgProto.CommonMsg.Summary value) {
                if (this.routerDeviceListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.add(value);
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at an index between 0 and count.
             */
            public Builder addRouterDeviceList(
                    int index, CommonMsgProto.CommonMsg.Summary value) {
                if (this.routerDeviceListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.add(index, value);
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot.
             */
            public Builder addRouterDeviceList(
                    CommonMsgProto.CommonMsg.Summary.Builder builderForValue) {
                if (this.routerDeviceListBuilder_ == null) {
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot at index.
             */
            public Builder addRouterDeviceList(
                    int index, CommonMsgProto.CommonMsg.Summary.Builder builderForValue) {
                if (this.routerDeviceListBuilder_ == null) {
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends all values after taking ownership.
             */
            public Builder addAllRouterDeviceList(
                    Iterable<? extends CommonMsgProto.CommonMsg.Summary> values) {
                if (this.routerDeviceListBuilder_ == null) {
                    ensureRouterDeviceListIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, this.routerDeviceList_);
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Resets to the shared empty list and clears bit 0x04000000.
             */
            public Builder clearRouterDeviceList() {
                if (this.routerDeviceListBuilder_ == null) {
                    this.routerDeviceList_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x04000000);
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes by index; later entries shift down.
             */
            public Builder removeRouterDeviceList(int index) {
                if (this.routerDeviceListBuilder_ == null) {
                    ensureRouterDeviceListIsMutable();
                    this.routerDeviceList_.remove(index);
                    onChanged();
                } else {
                    this.routerDeviceListBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Returns an editable element builder.
             */
            public CommonMsgProto.CommonMsg.Summary.Builder getRouterDeviceListBuilder(
                    int index) {
                return getRouterDeviceListFieldBuilder().getBuilder(index);
            }

            /**
             * Prefers the live element builder.
             */
            public CommonMsgProto.CommonMsg.SummaryOrBuilder getRouterDeviceListOrBuilder(
                    int index) {
                if (this.routerDeviceListBuilder_ == null) {
                    return this.routerDeviceList_.get(index);
                } else {
                    return this.routerDeviceListBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * Interface-typed element view.
             */
            public List<? extends CommonMsgProto.CommonMsg.SummaryOrBuilder>
            getRouterDeviceListOrBuilderList() {
                if (this.routerDeviceListBuilder_ != null) {
                    return this.routerDeviceListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(this.routerDeviceList_);
                }
            }

            /**
             * Appends a default Summary and returns its builder.
             */
            public CommonMsgProto.CommonMsg.Summary.Builder addRouterDeviceListBuilder() {
                return getRouterDeviceListFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.Summary.getDefaultInstance());
            }

            /**
             * Inserts a default Summary at index and returns its builder.
             */
            public CommonMsgProto.CommonMsg.Summary.Builder addRouterDeviceListBuilder(
                    int index) {
                return getRouterDeviceListFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.Summary.getDefaultInstance());
            }

            /**
             * Builders for every element.
             */
            public List<CommonMsgProto.CommonMsg.Summary.Builder>
            getRouterDeviceListBuilderList() {
                return getRouterDeviceListFieldBuilder().getBuilderList();
            }

            /**
             * Creates the field builder with the ownership flag and nulls the plain list.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.Summary, CommonMsgProto.CommonMsg.Summary.Builder, CommonMsgProto.CommonMsg.SummaryOrBuilder>
            getRouterDeviceListFieldBuilder() {
                if (this.routerDeviceListBuilder_ == null) {
                    this.routerDeviceListBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Summary, CommonMsgProto.CommonMsg.Summary.Builder, CommonMsgProto.CommonMsg.SummaryOrBuilder>(
                            this.routerDeviceList_,
                            ((this.bitField0_ & 0x04000000) == 0x04000000),
                            getParentForChildren(),
                            isClean());
                    this.routerDeviceList_ = null;
                }
                return this.routerDeviceListBuilder_;
            }

            /**
             * Field 28, held as a String or as bytes.
             */
            private Object deviceId_ = "";

            /**
             * Builder bit 0x08000000, translated to message bit 0x01000000 by buildPartial.
             */
            public boolean hasDeviceId() {
                return ((this.bitField0_ & 0x08000000) == 0x08000000);
            }

            /**
             * Decodes stored bytes and caches the String.
             */
            public String getDeviceId() {
                Object ref = this.deviceId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    this.deviceId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String and caches the bytes.
             */
            public com.google.protobuf.ByteString
            getDeviceIdBytes() {
                Object ref = this.deviceId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    this.deviceId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * Rejects null, then sets bit 0x08000000.
             */
            public Builder setDeviceId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x08000000;
                this.deviceId_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x08000000 and restores the default.
             */
            public Builder clearDeviceId() {
                this.bitField0_ = (this.bitField0_ & ~0x08000000);
                this.deviceId_ = getDefaultInstance().getDeviceId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unvalidated.
             */
            public Builder setDeviceIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x08000000;
                this.deviceId_ = value;
                onChanged();
                return this;
            }

            /**
             * Shared empty list until the first edit; ownership is tracked by bit 0x10000000.
             */
            private List<CommonMsgProto.CommonMsg.Property> props_ =
                    Collections.emptyList();

            /**
             * Copies a shared or frozen props list into a private ArrayList on the first edit.
             */
            private void ensurePropsIsMutable() {
                if (!((this.bitField0_ & 0x10000000) == 0x10000000)) {
                    this.props_ = new ArrayList<CommonMsgProto.CommonMsg.Property>(this.props_);
                    this.bitField0_ |= 0x10000000;
                }
            }

            /**
             * When present, owns the props entries and props_ is null.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder> propsBuilder_;

            /**
             * Unmodifiable view of the current backing list.
             */
            public List<CommonMsgProto.CommonMsg.Property> getPropsList() {
                if (this.propsBuilder_ == null) {
                    return Collections.unmodifiableList(this.props_);
                } else {
                    return this.propsBuilder_.getMessageList();
                }
            }

            /**
             * Counts from the active holder.
             */
            public int getPropsCount() {
                if (this.propsBuilder_ == null) {
                    return this.props_.size();
                } else {
                    return this.propsBuilder_.getCount();
                }
            }

            /**
             * Index must lie between 0 and count - 1.
             */
            public CommonMsgProto.CommonMsg.Property getProps(int index) {
                if (this.propsBuilder_ == null) {
                    return this.props_.get(index);
                } else {
                    return this.propsBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces an existing element after making the list private.
             */
            public Builder setProps(
                    int index, CommonMsgProto.CommonMsg.Property value) {
                if (this.propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    this.props_.set(index, value);
                    onChanged();
                } else {
                    this.propsBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Replaces with a built snapshot.
             */
            public Builder setProps(
                    int index, CommonMsgProto.CommonMsg.Property.Builder builderForValue) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.propsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Rejects null on the plain path and appends.
             */
            public Builder addProps(CommonMsgProto.CommonMsg.Property value) {
                if (this.propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    this.props_.add(value);
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at an index between 0 and count.
             */
            public Builder addProps(
                    int index, CommonMsgProto.CommonMsg.Property value) {
                if (this.propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    this.props_.add(index, value);
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot.
             */
            public Builder addProps(
                    CommonMsgProto.CommonMsg.Property.Builder builderForValue) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot at index.
             */
            public Builder addProps(
                    int index, CommonMsgProto.CommonMsg.Property.Builder builderForValue) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends all values after taking ownership.
             */
            public Builder addAllProps(
                    Iterable<? extends CommonMsgProto.CommonMsg.Property> values) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, this.props_);
                    onChanged();
                } else {
                    this.propsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Resets to the shared empty list and clears bit 0x10000000.
             */
            public Builder clearProps() {
                if (this.propsBuilder_ == null) {
                    this.props_ = Collections.emptyList();
                    this.bitField0_ = (this.bitField0_ & ~0x10000000);
                    onChanged();
                } else {
                    this.propsBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes by index; later entries shift down.
             */
            public Builder removeProps(int index) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.remove(index);
                    onChanged();
                } else {
                    this.propsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Returns an editable element builder.
             */
            public CommonMsgProto.CommonMsg.Property.Builder getPropsBuilder(
                    int index) {
                return getPropsFieldBuilder().getBuilder(index);
            }

            /**
             * Prefers the live element builder.
             */
            public CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(
                    int index) {
                if (this.propsBuilder_ == null) {
                    return this.props_.get(index);
                } else {
                    return this.propsBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * Interface-typed element view.
             */
            public List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder>
            getPropsOrBuilderList() {
                if (this.propsBuilder_ != null) {
                    return this.propsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(this.props_);
                }
            }

            /**
             * Appends a default Property and returns its builder.
             */
            public CommonMsgProto.CommonMsg.Property.Builder addPropsBuilder() {
                return getPropsFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.Property.getDefaultInstance());
            }

            /**
             * Inserts a default Property at index and returns its builder.
             */
            public CommonMsgProto.CommonMsg.Property.Builder addPropsBuilder(
                    int index) {
                return getPropsFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.Property.getDefaultInstance());
            }

            /**
             * Builders for every Property element.
             */
            public List<CommonMsgProto.CommonMsg.Property.Builder>
            getPropsBuilderList() {
                return getPropsFieldBuilder().getBuilderList();
            }

            /**
             * Creates the field builder with the ownership flag and nulls the plain list.
             */
            private RepeatedFieldBuilder<
                    CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder>
            getPropsFieldBuilder() {
                if (this.propsBuilder_ == null) {
                    this.propsBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder>(
                            this.props_,
                            ((this.bitField0_ & 0x10000000) == 0x10000000),
                            getParentForChildren(),
                            isClean());
                    this.props_ = null;
                }
                return this.propsBuilder_;
            }
        }

        static {
            // Builds the default instance with the no-init constructor and then fills its fields
            // with initFields; its presence mask stays 0, so no optional field is present.
            defaultInstance = new EnvironmentRequest(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code can read either one without
     * knowing which it holds.
     */
    public interface EnvironmentRequestOrBuilder
            extends MessageOrBuilder {

        /**
         * Tells whether startId was set; build and parseFrom need it.
         */
        boolean hasStartId();

        /**
         * Decoded text of field 1.
         */
        String getStartId();

        /**
         * UTF-8 bytes of field 1, as they are written to the wire.
         */
        com.google.protobuf.ByteString
        getStartIdBytes();

        /**
         * Tells whether currentTime was set; this field is also required.
         */
        boolean hasCurrentTime();

        long getCurrentTime();

        /**
         * Presence of the optional startTime.
         */
        boolean hasStartTime();

        long getStartTime();

        boolean hasHardwareType();

        String getHardwareType();

        com.google.protobuf.ByteString
        getHardwareTypeBytes();

        boolean hasProductVendor();

        String getProductVendor();

        com.google.protobuf.ByteString
        getProductVendorBytes();

        /**
         * Presence of buildVersion; the getter returns a default Version when this is false.
         */
        boolean hasBuildVersion();

        CommonMsgProto.CommonMsg.Version getBuildVersion();

        CommonMsgProto.CommonMsg.VersionOrBuilder getBuildVersionOrBuilder();

        boolean hasProductModel();

        String getProductModel();

        com.google.protobuf.ByteString
        getProductModelBytes();

        boolean hasHardwareVersion();

        CommonMsgProto.CommonMsg.Version getHardwareVersion();

        CommonMsgProto.CommonMsg.VersionOrBuilder getHardwareVersionOrBuilder();

        boolean hasMacAddress();

        String getMacAddress();

        com.google.protobuf.ByteString
        getMacAddressBytes();

        boolean hasOsType();

        String getOsType();

        com.google.protobuf.ByteString
        getOsTypeBytes();

        /**
         * Needed to tell an explicit false from an absent isRoot.
         */
        boolean hasIsRoot();

        boolean getIsRoot();

        boolean hasCpVersion();

        String getCpVersion();

        com.google.protobuf.ByteString
        getCpVersionBytes();

        boolean hasOsVersion();

        CommonMsgProto.CommonMsg.Version getOsVersion();

        CommonMsgProto.CommonMsg.VersionOrBuilder getOsVersionOrBuilder();

        boolean hasKernelVersion();

        CommonMsgProto.CommonMsg.Version getKernelVersion();

        CommonMsgProto.CommonMsg.VersionOrBuilder getKernelVersionOrBuilder();

        boolean hasUiVersion();

        CommonMsgProto.CommonMsg.Version getUiVersion();

        CommonMsgProto.CommonMsg.VersionOrBuilder getUiVersionOrBuilder();

        boolean hasNetworkType();

        String getNetworkType();

        com.google.protobuf.ByteString
        getNetworkTypeBytes();

        boolean hasIpAddress();

        String getIpAddress();

        com.google.protobuf.ByteString
        getIpAddressBytes();

        /**
         * Presence of bandWidth; it separates an explicit 0F from no value.
         */
        boolean hasBandWidth();

        float getBandWidth();

        boolean hasLocation();

        String getLocation();

        com.google.protobuf.ByteString
        getLocationBytes();

        boolean hasBatteryStatus();

        int getBatteryStatus();

        /**
         * Repeated fields have no has-method; an empty list means absent.
         */
        List<CommonMsgProto.CommonMsg.SimCard> getCardsList();

        CommonMsgProto.CommonMsg.SimCard getCards(int index);

        /**
         * Number of SimCard entries.
         */
        int getCardsCount();

        List<? extends CommonMsgProto.CommonMsg.SimCardOrBuilder>
        getCardsOrBuilderList();

        CommonMsgProto.CommonMsg.SimCardOrBuilder getCardsOrBuilder(
                int index);

        boolean hasRouterUserId();

        String getRouterUserId();

        com.google.protobuf.ByteString
        getRouterUserIdBytes();

        boolean hasRouterFirstActive();

        boolean getRouterFirstActive();

        boolean hasRouterTotalDisk();

        float getRouterTotalDisk();

        boolean hasRouterUsedDisk();

        float getRouterUsedDisk();

        /**
         * Summary entries of field 26.
         */
        List<CommonMsgProto.CommonMsg.Summary> getRouterUserShareList();

        CommonMsgProto.CommonMsg.Summary getRouterUserShare(int index);

        int getRouterUserShareCount();

        List<? extends CommonMsgProto.CommonMsg.SummaryOrBuilder>
        getRouterUserShareOrBuilderList();

        CommonMsgProto.CommonMsg.SummaryOrBuilder getRouterUserShareOrBuilder(
                int index);

        /**
         * Summary entries of field 27.
         */
        List<CommonMsgProto.CommonMsg.Summary> getRouterDeviceListList();

        CommonMsgProto.CommonMsg.Summary getRouterDeviceList(int index);

        int getRouterDeviceListCount();

        List<? extends CommonMsgProto.CommonMsg.SummaryOrBuilder>
        getRouterDeviceListOrBuilderList();

        CommonMsgProto.CommonMsg.SummaryOrBuilder getRouterDeviceListOrBuilder(
                int index);

        /**
         * Presence of deviceId.
         */
        boolean hasDeviceId();

        String getDeviceId();

        com.google.protobuf.ByteString
        getDeviceIdBytes();

        /**
         * Property entries of field 29.
         */
        List<CommonMsgProto.CommonMsg.Property> getPropsList();

        CommonMsgProto.CommonMsg.Property getProps(int index);

        int getPropsCount();

        List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder>
        getPropsOrBuilderList();

        CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(
                int index);
    }

    /**
     * Message descriptor taken from the file descriptor by the assigner in the static block below.
     */
    static Descriptors.Descriptor
            internal_static_msg_EnvironmentRequest_descriptor;
    /**
     * Reflective accessor table built by the same assigner and bound lazily through
     * ensureFieldAccessorsInitialized.
     */
    static
    GeneratedMessage.FieldAccessorTable
            internal_static_msg_EnvironmentRequest_fieldAccessorTable;

    /**
     * File-level descriptor; CommonMsgProto's descriptor is listed as its dependency.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Set once, when the static initializer builds the file.
     */
    static Descriptors.FileDescriptor
            descriptor;

    // Builds the file descriptor from the serialized schema and wires up the message descriptor.
    static {
        String[] descriptorData = {
                "",
                "",
                ""
        };
        // Callback the library runs once the file descriptor is built: it stores the descriptor,
        // takes message type 0 as EnvironmentRequest, and creates the accessor table.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        internal_static_msg_EnvironmentRequest_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // The names follow field-number order 1 to 29 and are matched against
                        // methods such as hasStartId and getStartId, so renaming an accessor
                        // without updating this list breaks reflective access.
                        internal_static_msg_EnvironmentRequest_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_msg_EnvironmentRequest_descriptor,
                                new String[]{"StartId", "CurrentTime", "StartTime", "HardwareType", "ProductVendor", "BuildVersion", "ProductModel", "HardwareVersion", "MacAddress", "OsType", "IsRoot", "CpVersion", "OsVersion", "KernelVersion", "UiVersion", "NetworkType", "IpAddress", "BandWidth", "Location", "BatteryStatus", "Cards", "RouterUserId", "RouterFirstActive", "RouterTotalDisk", "RouterUsedDisk", "RouterUserShare", "RouterDeviceList", "DeviceId", "Props",});
                        // Returning null means there are no extensions to register.
                        return null;
                    }
                };
        // Builds the file descriptor with CommonMsgProto's descriptor as a dependency, because the
        // Version, SimCard, Summary and Property field types are defined there.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData, new Descriptors.FileDescriptor[]{
                                CommonMsgProto.getDescriptor(),
                        }, assigner);
    }
}
