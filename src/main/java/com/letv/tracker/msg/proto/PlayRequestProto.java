/*
 * Defines one message type, PlayRequest, and carries it between Java objects and the protobuf wire
 * format. Its nineteen fields are scalar values, strings and three lists of CommonMsgProto
 * messages. Bytes are read in one pass by a private constructor that sets presence bits and keeps
 * unrecognised fields. Values are written back by writeTo in field-number order, with sizes worked
 * out and cached by getSerializedSize. A mutable Builder gathers values or merges other messages,
 * then buildPartial copies them into a new immutable PlayRequest and remaps the presence bits. The
 * outer class builds the type descriptor once at class load, and reflection and the accessor
 * tables depend on it.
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
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder class. It is never instantiated and only groups the message type, its read
 * interface and the descriptor state that both of them read.
 */
public final class PlayRequestProto {
    /**
     * The constructor is private so the class cannot be instantiated. Everything useful here is
     * static or nested.
     */
    private PlayRequestProto() {
    }

    /**
     * Read-only view shared by PlayRequest and PlayRequest.Builder, so code that only reads fields
     * can accept either a finished message or a builder still being filled. For each singular
     * field, a has method reports presence and a get method returns the value, or the field's
     * default when it is absent. Each string field also has a Bytes variant that returns the raw
     * UTF-8 bytes. Each list field has list, count, indexed and OrBuilder accessors.
     */
    public interface PlayRequestOrBuilder extends MessageOrBuilder {

        boolean hasCurrentTime();

        long getCurrentTime();

        boolean hasPlayId();

        String getPlayId();

        com.google.protobuf.ByteString
        getPlayIdBytes();

        boolean hasAppId();

        String getAppId();

        com.google.protobuf.ByteString
        getAppIdBytes();

        boolean hasVid();

        String getVid();

        com.google.protobuf.ByteString
        getVidBytes();

        boolean hasPushId();

        String getPushId();

        com.google.protobuf.ByteString
        getPushIdBytes();

        List<CommonMsgProto.CommonMsg.Property>
        getPropsList();

        CommonMsgProto.CommonMsg.Property getProps(int index);

        int getPropsCount();

        List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder>
        getPropsOrBuilderList();

        CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(
                int index);

        List<CommonMsgProto.CommonMsg.Action>
        getActionsList();

        CommonMsgProto.CommonMsg.Action getActions(int index);

        int getActionsCount();

        List<? extends CommonMsgProto.CommonMsg.ActionOrBuilder>
        getActionsOrBuilderList();

        CommonMsgProto.CommonMsg.ActionOrBuilder getActionsOrBuilder(
                int index);

        boolean hasStartId();

        String getStartId();

        com.google.protobuf.ByteString
        getStartIdBytes();

        boolean hasWidgetId();

        String getWidgetId();

        com.google.protobuf.ByteString
        getWidgetIdBytes();

        boolean hasCid();

        String getCid();

        com.google.protobuf.ByteString
        getCidBytes();

        boolean hasUrl();

        String getUrl();

        com.google.protobuf.ByteString
        getUrlBytes();

        boolean hasMmsid();

        String getMmsid();

        com.google.protobuf.ByteString
        getMmsidBytes();

        boolean hasPid();

        String getPid();

        com.google.protobuf.ByteString
        getPidBytes();

        boolean hasLength();

        int getLength();

        boolean hasType();

        String getType();

        com.google.protobuf.ByteString
        getTypeBytes();

        boolean hasStream();

        String getStream();

        com.google.protobuf.ByteString
        getStreamBytes();

        boolean hasFrom();

        String getFrom();

        com.google.protobuf.ByteString
        getFromBytes();

        List<CommonMsgProto.CommonMsg.Ad>
        getAdsList();

        CommonMsgProto.CommonMsg.Ad getAds(int index);

        int getAdsCount();

        List<? extends CommonMsgProto.CommonMsg.AdOrBuilder>
        getAdsOrBuilderList();

        CommonMsgProto.CommonMsg.AdOrBuilder getAdsOrBuilder(
                int index);

        boolean hasHardwareType();

        String getHardwareType();

        com.google.protobuf.ByteString
        getHardwareTypeBytes();
    }

    /**
     * Immutable message value. Instances come from three places: the wire-parsing constructor,
     * Builder.buildPartial, or the static default instance. After construction, field contents do
     * not change. Only the cached string/bytes form and the memo fields are updated lazily.
     */
    public static final class PlayRequest extends
            GeneratedMessage
            implements PlayRequestOrBuilder {

        /**
         * Used by Builder.buildPartial. It does not call initFields, because buildPartial assigns
         * every field itself straight after construction.
         */
        private PlayRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // A value of -1 marks both memos as not yet computed, so isInitialized and
            // getSerializedSize do the work on their first call.
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Unknown fields collected by the builder, for example by merging parsed messages, are
            // kept so they can be written back out unchanged.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Constructor used only to create the default instance. The flag is ignored. Fields are
         * filled afterwards by the static block calling initFields.
         */
        private PlayRequest(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty message. Every field holds its default and no presence bit is set. clearX
         * methods read their reset values from it, and mergeFrom skips it.
         */
        private static final PlayRequest defaultInstance;

        public static PlayRequest getDefaultInstance() {
            return defaultInstance;
        }

        public PlayRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Fields met while parsing that this type does not declare. writeTo emits them after all
         * known fields and getSerializedSize counts them.
         */
        private final UnknownFieldSet unknownFields;

        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses a message from a coded stream, tag by tag, until the end of input or an end-group
         * tag. Singular fields are overwritten if they repeat, so the last occurrence wins. List
         * fields append in wire order. Any field number not matched below is kept in unknownFields
         * instead of being dropped.
         */
        private PlayRequest(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Defaults are set first, so a field that never appears in the input reads as 0 or the
            // empty string, not null.
            initFields();
            // Tracks which list fields have been given a fresh ArrayList during this parse. It is
            // separate from bitField0_, so bit 0x20 here means props while bit 0x20 in bitField0_
            // means startId, and the two do not clash.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number and the wire type as (number << 3) | type.
                    // readTag returns 0 when the input is exhausted.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means the end of input, so the loop stops with whatever has been
                        // read.
                        case 0:
                            done = true;
                            break;
                        // An unrecognised tag is copied into unknownFields. parseUnknownField
                        // returns false on an end-group tag, which also ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. The value
                        // is read as a signed 64-bit integer.
                        case 8: {
                            this.bitField0_ |= 0x00000001;
                            this.currentTime_ = input.readInt64();
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2 =
                        // 18. All string fields use wire type 2.
                        case 18: {
                            this.bitField0_ |= 0x00000002;
                            // The raw ByteString is stored without decoding. getPlayId converts it
                            // to a String only when first asked.
                            this.playId_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.bitField0_ |= 0x00000004;
                            this.appId_ = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.bitField0_ |= 0x00000008;
                            this.vid_ = input.readBytes();
                            break;
                        }
                        case 42: {
                            this.bitField0_ |= 0x00000010;
                            this.pushId_ = input.readBytes();
                            break;
                        }
                        // Tag 50 is field 6, length-delimited. Each occurrence is one nested
                        // Property message parsed with that type's PARSER.
                        case 50: {
                            // The list starts as the shared empty list from initFields. The first
                            // element replaces it with an ArrayList, and later elements reuse that
                            // list.
                            if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                                this.props_ = new ArrayList<CommonMsgProto.CommonMsg.Property>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            this.props_.add(
                                    input.readMessage(CommonMsgProto.CommonMsg.Property.PARSER, extensionRegistry));
                            break;
                        }
                        case 58: {
                            if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                                this.actions_ = new ArrayList<CommonMsgProto.CommonMsg.Action>();
                                mutable_bitField0_ |= 0x00000040;
                            }
                            this.actions_.add(
                                    input.readMessage(CommonMsgProto.CommonMsg.Action.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 66 is field 8. Because the three lists have no presence bits,
                        // startId takes bit 0x20 in the message even though it is the eighth
                        // field.
                        case 66: {
                            this.bitField0_ |= 0x00000020;
                            this.startId_ = input.readBytes();
                            break;
                        }
                        case 74: {
                            this.bitField0_ |= 0x00000040;
                            this.widgetId_ = input.readBytes();
                            break;
                        }
                        case 82: {
                            this.bitField0_ |= 0x00000080;
                            this.cid_ = input.readBytes();
                            break;
                        }
                        case 90: {
                            this.bitField0_ |= 0x00000100;
                            this.url_ = input.readBytes();
                            break;
                        }
                        case 98: {
                            this.bitField0_ |= 0x00000200;
                            this.mmsid_ = input.readBytes();
                            break;
                        }
                        case 106: {
                            this.bitField0_ |= 0x00000400;
                            this.pid_ = input.readBytes();
                            break;
                        }
                        // Tag 112 is field 14 as a varint: (14 << 3) | 0 = 112. It is read as a
                        // signed 32-bit integer.
                        case 112: {
                            this.bitField0_ |= 0x00000800;
                            this.length_ = input.readInt32();
                            break;
                        }
                        case 122: {
                            this.bitField0_ |= 0x00001000;
                            this.type_ = input.readBytes();
                            break;
                        }
                        // Tag 130 is field 16, length-delimited: (16 << 3) | 2 = 130. This is the
                        // first tag of this type too large for one varint byte, so on the wire it
                        // takes two.
                        case 130: {
                            this.bitField0_ |= 0x00002000;
                            this.stream_ = input.readBytes();
                            break;
                        }
                        case 138: {
                            this.bitField0_ |= 0x00004000;
                            this.from_ = input.readBytes();
                            break;
                        }
                        // Tag 146 is field 18. Ads uses mutable bit 0x20000 only within this
                        // parse, keeping it well clear of the presence bits in bitField0_.
                        case 146: {
                            if (!((mutable_bitField0_ & 0x00020000) == 0x00020000)) {
                                this.ads_ = new ArrayList<CommonMsgProto.CommonMsg.Ad>();
                                mutable_bitField0_ |= 0x00020000;
                            }
                            this.ads_.add(
                                    input.readMessage(CommonMsgProto.CommonMsg.Ad.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 154 is field 19. It takes presence bit 0x8000, the sixteenth and
                        // highest presence bit the message uses.
                        case 154: {
                            this.bitField0_ |= 0x00008000;
                            this.hardwareType_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so a caller such as
                // Builder.mergeFrom can still take the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Low-level read errors are rethrown as InvalidProtocolBufferException, so callers
                // handle one exception type. The partial message travels with it.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // This runs even when parsing fails. Any list allocated during the parse is
                // wrapped unmodifiable, so neither a finished nor a partial message exposes a list
                // that can be changed.
                if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                    this.props_ = Collections.unmodifiableList(this.props_);
                }
                if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                    this.actions_ = Collections.unmodifiableList(this.actions_);
                }
                if (((mutable_bitField0_ & 0x00020000) == 0x00020000)) {
                    this.ads_ = Collections.unmodifiableList(this.ads_);
                }
                // The collected unknown fields are fixed here, in the finally block, so a partial
                // message still carries them.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Reading this static field forces PlayRequestProto's class initialisation, so the
         * descriptor has been assigned by the static block at the bottom of the file.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return PlayRequestProto.internal_static_msg_PlayRequest_descriptor;
        }

        /**
         * Reflection table shared by the message and its builder. The first call binds each field
         * name listed in the static block to the matching has, get and set methods on both
         * classes.
         */
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PlayRequestProto.internal_static_msg_PlayRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(PlayRequest.class, Builder.class);
        }

        /**
         * Stateless parser object that every static parseFrom and parseDelimitedFrom delegates to.
         * parsePartialFrom does no required-field check; the library's parseFrom variants add that
         * check on top of it.
         */
        public static Parser<PlayRequest> PARSER =
                new com.google.protobuf.AbstractParser<PlayRequest>() {
                    public PlayRequest parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new PlayRequest(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<PlayRequest> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the sixteen singular fields only, in field order: currentTime 0x1,
         * playId 0x2, appId 0x4, vid 0x8, pushId 0x10, startId 0x20 up to hardwareType 0x8000.
         * Lists have no presence bit.
         */
        private int bitField0_;

        /**
         * Each FIELD_NUMBER constant equals the number used in the tags parsed above and passed to
         * the write calls.
         */
        public static final int CURRENT_TIME_FIELD_NUMBER = 1;
        private long currentTime_;

        /**
         * True only when the field was read from the wire or set on the builder, even if the value
         * equals the default 0.
         */
        public boolean hasCurrentTime() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getCurrentTime() {
            return currentTime_;
        }

        public static final int PLAY_ID_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString. Parsing stores a ByteString, a builder may hand
         * over either, and the two getters below swap the stored form on demand.
         */
        private Object playId_;

        public boolean hasPlayId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Returns the cached String directly. Otherwise it decodes the bytes as UTF-8 on each call
         * until a decode succeeds cleanly.
         */
        public String getPlayId() {
            Object ref = playId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String replaces the bytes only when they are valid UTF-8. For
                // invalid input the original bytes stay, so getPlayIdBytes and writeTo still emit
                // exactly what was received.
                if (bs.isValidUtf8()) {
                    playId_ = s;
                }
                return s;
            }
        }

        /**
         * Returns the UTF-8 bytes, encoding and caching the String form the first time, so
         * repeated serialisation does not re-encode it.
         */
        public com.google.protobuf.ByteString
        getPlayIdBytes() {
            Object ref = playId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                // Swapping the stored form does not change the field's content, so the memoised
                // serialized size stays correct.
                playId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int APP_ID_FIELD_NUMBER = 3;
        private Object appId_;

        public boolean hasAppId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same lazy String/ByteString scheme as getPlayId. It is repeated for appId, vid, pushId
         * and the other string fields below.
         */
        public String getAppId() {
            Object ref = appId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    appId_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getAppIdBytes() {
            Object ref = appId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                appId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int VID_FIELD_NUMBER = 4;
        private Object vid_;

        public boolean hasVid() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getVid() {
            Object ref = vid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    vid_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getVidBytes() {
            Object ref = vid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                vid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int PUSH_ID_FIELD_NUMBER = 5;
        private Object pushId_;

        public boolean hasPushId() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getPushId() {
            Object ref = pushId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pushId_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getPushIdBytes() {
            Object ref = pushId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                pushId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * List of nested Property messages. It has no presence bit; an empty list means the field
         * was absent.
         */
        public static final int PROPS_FIELD_NUMBER = 6;
        private List<CommonMsgProto.CommonMsg.Property> props_;

        /**
         * Returns the stored list itself, with no copy. Parsing and buildPartial wrap it
         * unmodifiable or use the shared empty list before it gets here.
         */
        public List<CommonMsgProto.CommonMsg.Property> getPropsList() {
            return props_;
        }

        public List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder>
        getPropsOrBuilderList() {
            return props_;
        }

        /**
         * Count of Property entries. It is 0 for a message that had none, because initFields and
         * the builder start from an empty list.
         */
        public int getPropsCount() {
            return props_.size();
        }

        /**
         * The index is passed straight to List.get, so an index outside 0..count-1 throws
         * IndexOutOfBoundsException.
         */
        public CommonMsgProto.CommonMsg.Property getProps(int index) {
            return props_.get(index);
        }

        public CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(
                int index) {
            return props_.get(index);
        }

        /**
         * List of nested Action messages. Access follows the same rules as props.
         */
        public static final int ACTIONS_FIELD_NUMBER = 7;
        private List<CommonMsgProto.CommonMsg.Action> actions_;

        public List<CommonMsgProto.CommonMsg.Action> getActionsList() {
            return actions_;
        }

        public List<? extends CommonMsgProto.CommonMsg.ActionOrBuilder>
        getActionsOrBuilderList() {
            return actions_;
        }

        public int getActionsCount() {
            return actions_.size();
        }

        public CommonMsgProto.CommonMsg.Action getActions(int index) {
            return actions_.get(index);
        }

        public CommonMsgProto.CommonMsg.ActionOrBuilder getActionsOrBuilder(
                int index) {
            return actions_.get(index);
        }

        /**
         * Field 8, but it uses message bit 0x20 because the two lists before it take no bits. The
         * builder tracks it under 0x80 instead.
         */
        public static final int START_ID_FIELD_NUMBER = 8;
        private Object startId_;

        /**
         * Checks bit 0x20, which buildPartial derives from the builder's bit 0x80.
         */
        public boolean hasStartId() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public String getStartId() {
            Object ref = startId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    startId_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getStartIdBytes() {
            Object ref = startId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                startId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int WIDGET_ID_FIELD_NUMBER = 9;
        private Object widgetId_;

        public boolean hasWidgetId() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getWidgetId() {
            Object ref = widgetId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    widgetId_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getWidgetIdBytes() {
            Object ref = widgetId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                widgetId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int CID_FIELD_NUMBER = 10;
        private Object cid_;

        public boolean hasCid() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public String getCid() {
            Object ref = cid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    cid_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getCidBytes() {
            Object ref = cid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                cid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int URL_FIELD_NUMBER = 11;
        private Object url_;

        public boolean hasUrl() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public String getUrl() {
            Object ref = url_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    url_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getUrlBytes() {
            Object ref = url_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                url_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int MMSID_FIELD_NUMBER = 12;
        private Object mmsid_;

        public boolean hasMmsid() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public String getMmsid() {
            Object ref = mmsid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    mmsid_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getMmsidBytes() {
            Object ref = mmsid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                mmsid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int PID_FIELD_NUMBER = 13;
        private Object pid_;

        public boolean hasPid() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        public String getPid() {
            Object ref = pid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pid_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getPidBytes() {
            Object ref = pid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                pid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Field 14, a 32-bit integer whose presence is kept in bit 0x800.
         */
        public static final int LENGTH_FIELD_NUMBER = 14;
        private int length_;

        public boolean hasLength() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        /**
         * Returns 0 when hasLength is false, so callers that need to tell "unset" from "zero" must
         * ask hasLength first.
         */
        public int getLength() {
            return length_;
        }

        public static final int TYPE_FIELD_NUMBER = 15;
        private Object type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        public String getType() {
            Object ref = type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    type_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getTypeBytes() {
            Object ref = type_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                type_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int STREAM_FIELD_NUMBER = 16;
        private Object stream_;

        public boolean hasStream() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }

        public String getStream() {
            Object ref = stream_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    stream_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getStreamBytes() {
            Object ref = stream_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                stream_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int FROM_FIELD_NUMBER = 17;
        private Object from_;

        public boolean hasFrom() {
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        public String getFrom() {
            Object ref = from_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    from_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getFromBytes() {
            Object ref = from_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                from_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * List of nested Ad messages, field 18, stored after the string fields 15 to 17.
         */
        public static final int ADS_FIELD_NUMBER = 18;
        private List<CommonMsgProto.CommonMsg.Ad> ads_;

        public List<CommonMsgProto.CommonMsg.Ad> getAdsList() {
            return ads_;
        }

        public List<? extends CommonMsgProto.CommonMsg.AdOrBuilder>
        getAdsOrBuilderList() {
            return ads_;
        }

        public int getAdsCount() {
            return ads_.size();
        }

        public CommonMsgProto.CommonMsg.Ad getAds(int index) {
            return ads_.get(index);
        }

        public CommonMsgProto.CommonMsg.AdOrBuilder getAdsOrBuilder(
                int index) {
            return ads_.get(index);
        }

        /**
         * Field 19, the last field. It uses message bit 0x8000, which buildPartial maps from
         * builder bit 0x40000.
         */
        public static final int HARDWARE_TYPE_FIELD_NUMBER = 19;
        private Object hardwareType_;

        public boolean hasHardwareType() {
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }

        public String getHardwareType() {
            Object ref = hardwareType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    hardwareType_ = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getHardwareTypeBytes() {
            Object ref = hardwareType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                hardwareType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Sets every field to its default: 0 for numbers, the empty string for text and the shared
         * immutable empty list for lists. It is called by the parsing constructor and once for the
         * default instance.
         */
        private void initFields() {
            currentTime_ = 0L;
            playId_ = "";
            appId_ = "";
            vid_ = "";
            pushId_ = "";
            props_ = Collections.emptyList();
            actions_ = Collections.emptyList();
            startId_ = "";
            widgetId_ = "";
            cid_ = "";
            url_ = "";
            mmsid_ = "";
            pid_ = "";
            length_ = 0;
            type_ = "";
            stream_ = "";
            from_ = "";
            ads_ = Collections.emptyList();
            hardwareType_ = "";
        }

        /**
         * Three-state cache: -1 not yet checked, 0 missing a required value, 1 complete. A byte
         * keeps the object small.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The message is complete only if currentTime and playId are both present and every nested
         * Property, Action and Ad is itself complete. The first failure is cached and returned.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            // currentTime and playId are the only fields checked for presence, so all other
            // singular fields may be absent.
            if (!hasCurrentTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPlayId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Each nested message is checked in turn, so one incomplete entry anywhere in any of
            // the three lists makes the whole message incomplete.
            for (int i = 0; i < getPropsCount(); i++) {
                if (!getProps(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getActionsCount(); i++) {
                if (!getActions(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getAdsCount(); i++) {
                if (!getAds(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in ascending field number, each element of a list with its own
         * tag, then the unknown fields. Absent singular fields are skipped entirely.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called for its side effect of computing and caching sizes, including those of nested
            // messages, which writeMessage needs for their length prefixes.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, currentTime_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getPlayIdBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getAppIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getVidBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getPushIdBytes());
            }
            // Field 6 entries are written one after another with tag 50, each prefixed with its
            // own length. An empty list writes nothing.
            for (int i = 0; i < props_.size(); i++) {
                output.writeMessage(6, props_.get(i));
            }
            for (int i = 0; i < actions_.size(); i++) {
                output.writeMessage(7, actions_.get(i));
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(8, getStartIdBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(9, getWidgetIdBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(10, getCidBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(11, getUrlBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(12, getMmsidBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(13, getPidBytes());
            }
            // The int32 field is written only when present, so an explicit 0 is emitted while an
            // unset field is not.
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeInt32(14, length_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeBytes(15, getTypeBytes());
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                output.writeBytes(16, getStreamBytes());
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                output.writeBytes(17, getFromBytes());
            }
            for (int i = 0; i < ads_.size(); i++) {
                output.writeMessage(18, ads_.get(i));
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                output.writeBytes(19, getHardwareTypeBytes());
            }
            // Unknown fields go last, so bytes carried through from input are preserved, though
            // not in their original position.
            getUnknownFields().writeTo(output);
        }

        /**
         * The size is cached after the first computation. Field contents never change after
         * construction, so the value stays valid.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sums the encoded size of every present field, each list entry and the unknown fields,
         * following the same conditions as writeTo so the two always agree.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag byte plus varint. For currentTime 100 that is 1 + 1 = 2 bytes, and for 200
                // it is 1 + 2 = 3. A negative long always takes a 10-byte varint, so 11 in all.
                size += CodedOutputStream
                        .computeInt64Size(1, currentTime_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Tag, then a varint length, then the bytes. A playId of "abc" costs 1 + 1 + 3 = 5
                // bytes.
                size += CodedOutputStream
                        .computeBytesSize(2, getPlayIdBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getAppIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getVidBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getPushIdBytes());
            }
            for (int i = 0; i < props_.size(); i++) {
                // Each Property costs its tag, a length varint and its own serialized size,
                // computed (and cached) on the nested message.
                size += CodedOutputStream
                        .computeMessageSize(6, props_.get(i));
            }
            for (int i = 0; i < actions_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(7, actions_.get(i));
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getStartIdBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(9, getWidgetIdBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(10, getCidBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeBytesSize(11, getUrlBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBytesSize(12, getMmsidBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeBytesSize(13, getPidBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                // For length 300: the one-byte tag 112, plus the two-byte varint for 300, gives 3
                // bytes. Negative ints are sign-extended to 10 varint bytes.
                size += CodedOutputStream
                        .computeInt32Size(14, length_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeBytesSize(15, getTypeBytes());
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                // Field 16 has tag 130, which needs two varint bytes. A stream of "x" therefore
                // costs 2 + 1 + 1 = 4 bytes.
                size += CodedOutputStream
                        .computeBytesSize(16, getStreamBytes());
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                size += CodedOutputStream
                        .computeBytesSize(17, getFromBytes());
            }
            for (int i = 0; i < ads_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(18, ads_.get(i));
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                size += CodedOutputStream
                        .computeBytesSize(19, getHardwareTypeBytes());
            }
            // Unknown fields count toward the size because writeTo emits them too.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed serial version for Java serialisation. The object form written is whatever the
         * superclass writeReplace supplies.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Overridden only to delegate. Java serialisation stores the object the superclass returns
         * in place of this message.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a complete message from bytes. Like every parseFrom below, it throws
         * InvalidProtocolBufferException on malformed input or when currentTime or playId is
         * missing.
         */
        public static PlayRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is passed through to nested message parsing. This message itself declares
         * no extensions.
         */
        public static PlayRequest parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message. It is not suitable for streams that carry
         * several messages back to back.
         */
        public static PlayRequest parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PlayRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream. It returns null when the stream is already at its end.
         */
        public static PlayRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PlayRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses from an existing coded stream, continuing from its current position.
         */
        public static PlayRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PlayRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a fresh builder with every field at its default and no presence bits set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a builder pre-filled by merging the prototype, so only the prototype's present
         * fields and non-empty lists are copied.
         */
        public static Builder newBuilder(PlayRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Same as newBuilder(this). Changes to the builder never affect this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used by the library when this message is nested inside another builder, so changes here
         * are reported to that parent builder.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable accumulator for a PlayRequest. Singular values sit in plain fields. Each list is
         * either a plain list with a mutable-ownership bit, or, once a nested builder has been
         * requested, a RepeatedFieldBuilder that takes over the list.
         */
        public static final class Builder extends
                GeneratedMessage.Builder
                implements PlayRequestOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return PlayRequestProto.internal_static_msg_PlayRequest_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return PlayRequestProto.internal_static_msg_PlayRequest_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(PlayRequest.class, Builder.class);
            }

            /**
             * Created through newBuilder. Field initialisers supply the defaults.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder owned by a parent builder. The parent is told of changes through onChanged.
             */
            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library's alwaysUseFieldBuilders flag is on, all three lists switch to
             * RepeatedFieldBuilder at once instead of on first use.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getPropsFieldBuilder();
                    getActionsFieldBuilder();
                    getAdsFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field and its bit, using builder bit positions (startId 0x80 through
             * hardwareType 0x40000). Lists already handed to a RepeatedFieldBuilder are cleared
             * inside it.
             */
            public Builder clear() {
                super.clear();
                currentTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                playId_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                appId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                vid_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                pushId_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                // Without a field builder, the list is replaced by the shared empty list and the
                // ownership bit is cleared, so the next add copies into a new ArrayList.
                if (propsBuilder_ == null) {
                    props_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    propsBuilder_.clear();
                }
                if (actionsBuilder_ == null) {
                    actions_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                } else {
                    actionsBuilder_.clear();
                }
                startId_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                widgetId_ = "";
                bitField0_ = (bitField0_ & ~0x00000100);
                cid_ = "";
                bitField0_ = (bitField0_ & ~0x00000200);
                url_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                mmsid_ = "";
                bitField0_ = (bitField0_ & ~0x00000800);
                pid_ = "";
                bitField0_ = (bitField0_ & ~0x00001000);
                length_ = 0;
                bitField0_ = (bitField0_ & ~0x00002000);
                type_ = "";
                bitField0_ = (bitField0_ & ~0x00004000);
                stream_ = "";
                bitField0_ = (bitField0_ & ~0x00008000);
                from_ = "";
                bitField0_ = (bitField0_ & ~0x00010000);
                if (adsBuilder_ == null) {
                    ads_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00020000);
                } else {
                    adsBuilder_.clear();
                }
                hardwareType_ = "";
                bitField0_ = (bitField0_ & ~0x00040000);
                return this;
            }

            /**
             * Copies through buildPartial, so a builder missing required fields can still be
             * cloned without throwing.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return PlayRequestProto.internal_static_msg_PlayRequest_descriptor;
            }

            public PlayRequest getDefaultInstanceForType() {
                return PlayRequest.getDefaultInstance();
            }

            /**
             * Same as buildPartial but refuses incomplete results. It throws if currentTime or
             * playId is unset or any nested message is incomplete.
             */
            public PlayRequest build() {
                PlayRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message without checking required fields. It copies every value,
             * converts the builder's 19 bits into the message's 16 presence bits, and hands lists
             * over so they are shared with the message.
             */
            public PlayRequest buildPartial() {
                PlayRequest result = new PlayRequest(this);
                // from_ holds builder bit positions and to_ collects message bit positions. They
                // differ from field 8 onward because the message gives lists no bits.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The value is copied whether or not the bit is set. Without the bit it is the
                // default or a cleared value, and hasCurrentTime on the result reports false.
                result.currentTime_ = currentTime_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.playId_ = playId_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.appId_ = appId_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.vid_ = vid_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.pushId_ = pushId_;
                // Without a field builder, the builder's own list is passed to the message.
                if (propsBuilder_ == null) {
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        // The list is wrapped unmodifiable and the ownership bit is dropped, so
                        // the builder's next change copies it first instead of altering the list
                        // the message now shares.
                        props_ = Collections.unmodifiableList(props_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.props_ = props_;
                } else {
                    result.props_ = propsBuilder_.build();
                }
                if (actionsBuilder_ == null) {
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        actions_ = Collections.unmodifiableList(actions_);
                        bitField0_ = (bitField0_ & ~0x00000040);
                    }
                    result.actions_ = actions_;
                } else {
                    result.actions_ = actionsBuilder_.build();
                }
                // Builder bit 0x80 (startId) becomes message bit 0x20. Each following field shifts
                // down two positions the same way.
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.startId_ = startId_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.widgetId_ = widgetId_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.cid_ = cid_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.url_ = url_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.mmsid_ = mmsid_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.pid_ = pid_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.length_ = length_;
                if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
                    to_bitField0_ |= 0x00002000;
                }
                result.stream_ = stream_;
                // Builder bit 0x10000 (from) becomes message bit 0x4000.
                if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                    to_bitField0_ |= 0x00004000;
                }
                result.from_ = from_;
                if (adsBuilder_ == null) {
                    if (((bitField0_ & 0x00020000) == 0x00020000)) {
                        ads_ = Collections.unmodifiableList(ads_);
                        bitField0_ = (bitField0_ & ~0x00020000);
                    }
                    result.ads_ = ads_;
                } else {
                    result.ads_ = adsBuilder_.build();
                }
                // Builder bit 0x40000 (hardwareType) becomes message bit 0x8000. The result has no
                // bits for lists.
                if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
                    to_bitField0_ |= 0x00008000;
                }
                result.hardwareType_ = hardwareType_;
                // The presence bits are set once, after all values are copied.
                result.bitField0_ = to_bitField0_;
                // Tells the library a message was built, so a later change can alert the parent
                // builder again.
                onBuilt();
                return result;
            }

            /**
             * Dispatches to the typed merge when possible. Other message types go through the
             * superclass's descriptor-driven merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof PlayRequest) {
                    return mergeFrom((PlayRequest) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merges another message in. Present singular fields overwrite this builder's values,
             * lists are appended, and unknown fields are merged. Absent fields leave current
             * values untouched.
             */
            public Builder mergeFrom(PlayRequest other) {
                // Merging the default instance would change nothing, so the method returns at
                // once.
                if (other == PlayRequest.getDefaultInstance()) return this;
                // Goes through the setter, so the bit is set and onChanged fires.
                if (other.hasCurrentTime()) {
                    setCurrentTime(other.getCurrentTime());
                }
                if (other.hasPlayId()) {
                    bitField0_ |= 0x00000002;
                    // The stored String or ByteString is copied by reference. Both are immutable,
                    // so sharing them is fine.
                    playId_ = other.playId_;
                    onChanged();
                }
                if (other.hasAppId()) {
                    bitField0_ |= 0x00000004;
                    appId_ = other.appId_;
                    onChanged();
                }
                if (other.hasVid()) {
                    bitField0_ |= 0x00000008;
                    vid_ = other.vid_;
                    onChanged();
                }
                if (other.hasPushId()) {
                    bitField0_ |= 0x00000010;
                    pushId_ = other.pushId_;
                    onChanged();
                }
                // The other message's list is appended in order after this builder's existing
                // entries.
                if (propsBuilder_ == null) {
                    if (!other.props_.isEmpty()) {
                        if (props_.isEmpty()) {
                            // When this builder has no entries, it adopts the other's unmodifiable
                            // list and clears the ownership bit, deferring any copy until this
                            // builder's list is next changed.
                            props_ = other.props_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        } else {
                            // A non-empty list must be private before appending, so a list shared
                            // with an earlier message is copied first.
                            ensurePropsIsMutable();
                            props_.addAll(other.props_);
                        }
                        onChanged();
                    }
                } else {
                    // With a field builder active, entries are merged into it and no plain list is
                    // used.
                    if (!other.props_.isEmpty()) {
                        if (propsBuilder_.isEmpty()) {
                            // An empty field builder is thrown away and the other message's list
                            // adopted directly, which avoids wrapping each entry in a nested
                            // builder.
                            propsBuilder_.dispose();
                            propsBuilder_ = null;
                            props_ = other.props_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                            // Re-created at once only when the library flag forces field builders.
                            // Otherwise it is created again on first request.
                            propsBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getPropsFieldBuilder() : null;
                        } else {
                            propsBuilder_.addAllMessages(other.props_);
                        }
                    }
                }
                if (actionsBuilder_ == null) {
                    if (!other.actions_.isEmpty()) {
                        if (actions_.isEmpty()) {
                            actions_ = other.actions_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                        } else {
                            ensureActionsIsMutable();
                            actions_.addAll(other.actions_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.actions_.isEmpty()) {
                        if (actionsBuilder_.isEmpty()) {
                            actionsBuilder_.dispose();
                            actionsBuilder_ = null;
                            actions_ = other.actions_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                            actionsBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getActionsFieldBuilder() : null;
                        } else {
                            actionsBuilder_.addAllMessages(other.actions_);
                        }
                    }
                }
                if (other.hasStartId()) {
                    bitField0_ |= 0x00000080;
                    startId_ = other.startId_;
                    onChanged();
                }
                if (other.hasWidgetId()) {
                    bitField0_ |= 0x00000100;
                    widgetId_ = other.widgetId_;
                    onChanged();
                }
                if (other.hasCid()) {
                    bitField0_ |= 0x00000200;
                    cid_ = other.cid_;
                    onChanged();
                }
                if (other.hasUrl()) {
                    bitField0_ |= 0x00000400;
                    url_ = other.url_;
                    onChanged();
                }
                if (other.hasMmsid()) {
                    bitField0_ |= 0x00000800;
                    mmsid_ = other.mmsid_;
                    onChanged();
                }
                if (other.hasPid()) {
                    bitField0_ |= 0x00001000;
                    pid_ = other.pid_;
                    onChanged();
                }
                // length is merged through its setter, like currentTime.
                if (other.hasLength()) {
                    setLength(other.getLength());
                }
                if (other.hasType()) {
                    bitField0_ |= 0x00004000;
                    type_ = other.type_;
                    onChanged();
                }
                if (other.hasStream()) {
                    bitField0_ |= 0x00008000;
                    stream_ = other.stream_;
                    onChanged();
                }
                if (other.hasFrom()) {
                    bitField0_ |= 0x00010000;
                    from_ = other.from_;
                    onChanged();
                }
                if (adsBuilder_ == null) {
                    if (!other.ads_.isEmpty()) {
                        if (ads_.isEmpty()) {
                            ads_ = other.ads_;
                            bitField0_ = (bitField0_ & ~0x00020000);
                        } else {
                            ensureAdsIsMutable();
                            ads_.addAll(other.ads_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.ads_.isEmpty()) {
                        if (adsBuilder_.isEmpty()) {
                            adsBuilder_.dispose();
                            adsBuilder_ = null;
                            ads_ = other.ads_;
                            bitField0_ = (bitField0_ & ~0x00020000);
                            adsBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getAdsFieldBuilder() : null;
                        } else {
                            adsBuilder_.addAllMessages(other.ads_);
                        }
                    }
                }
                if (other.hasHardwareType()) {
                    bitField0_ |= 0x00040000;
                    hardwareType_ = other.hardwareType_;
                    onChanged();
                }
                // Unknown fields from the other message are combined with those already held.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same rules as the message's isInitialized, but recomputed on each call, because
             * builder contents can change between calls.
             */
            public final boolean isInitialized() {
                if (!hasCurrentTime()) {

                    return false;
                }
                if (!hasPlayId()) {

                    return false;
                }
                for (int i = 0; i < getPropsCount(); i++) {
                    if (!getProps(i).isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < getActionsCount(); i++) {
                    if (!getActions(i).isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < getAdsCount(); i++) {
                    if (!getAds(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses from the stream and merges the result into this builder. The parsed message's
             * own presence bits decide which fields overwrite.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                PlayRequest parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error, the partly read message is taken from the exception before
                    // it is rethrown.
                    parsedMessage = (PlayRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Runs on success and on failure, so fields read before an error still
                        // reach this builder.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder presence and ownership bits: 0x1 to 0x10 for the first five fields, 0x20
             * props, 0x40 actions, 0x80 to 0x10000 for fields 8 to 17, 0x20000 ads, 0x40000
             * hardwareType.
             */
            private int bitField0_;

            private long currentTime_;

            public boolean hasCurrentTime() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getCurrentTime() {
                return currentTime_;
            }

            /**
             * Sets the value and bit 0x1. Any long is accepted, including 0 and negatives.
             */
            public Builder setCurrentTime(long value) {
                bitField0_ |= 0x00000001;
                currentTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x1 and restores 0, so build fails until the value is set again.
             */
            public Builder clearCurrentTime() {
                bitField0_ = (bitField0_ & ~0x00000001);
                currentTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Holds a String or a ByteString, like the message field. It starts as the empty
             * string with no presence bit.
             */
            private Object playId_ = "";

            public boolean hasPlayId() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Decodes bytes to a String and caches it, whatever the bytes' validity. A later
             * getPlayIdBytes then re-encodes that string.
             */
            public String getPlayId() {
                Object ref = playId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    playId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getPlayIdBytes() {
                Object ref = playId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    playId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * A null value is rejected with NullPointerException before any state changes.
             */
            public Builder setPlayId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                playId_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the default instance's value (the empty string from initFields) and clears
             * the presence bit.
             */
            public Builder clearPlayId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                playId_ = getDefaultInstance().getPlayId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given. No UTF-8 check is made here, so getPlayId decodes them as
             * well as it can.
             */
            public Builder setPlayIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                playId_ = value;
                onChanged();
                return this;
            }

            private Object appId_ = "";

            public boolean hasAppId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public String getAppId() {
                Object ref = appId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    appId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getAppIdBytes() {
                Object ref = appId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    appId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setAppId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                appId_ = value;
                onChanged();
                return this;
            }

            public Builder clearAppId() {
                bitField0_ = (bitField0_ & ~0x00000004);
                appId_ = getDefaultInstance().getAppId();
                onChanged();
                return this;
            }

            public Builder setAppIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                appId_ = value;
                onChanged();
                return this;
            }

            private Object vid_ = "";

            public boolean hasVid() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public String getVid() {
                Object ref = vid_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    vid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getVidBytes() {
                Object ref = vid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    vid_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setVid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                vid_ = value;
                onChanged();
                return this;
            }

            public Builder clearVid() {
                bitField0_ = (bitField0_ & ~0x00000008);
                vid_ = getDefaultInstance().getVid();
                onChanged();
                return this;
            }

            public Builder setVidBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                vid_ = value;
                onChanged();
                return this;
            }

            private Object pushId_ = "";

            public boolean hasPushId() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public String getPushId() {
                Object ref = pushId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    pushId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getPushIdBytes() {
                Object ref = pushId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    pushId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setPushId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                pushId_ = value;
                onChanged();
                return this;
            }

            public Builder clearPushId() {
                bitField0_ = (bitField0_ & ~0x00000010);
                pushId_ = getDefaultInstance().getPushId();
                onChanged();
                return this;
            }

            public Builder setPushIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                pushId_ = value;
                onChanged();
                return this;
            }

            /**
             * Plain list used while no field builder exists. It starts as the shared immutable
             * empty list and is copied before the first change.
             */
            private List<CommonMsgProto.CommonMsg.Property> props_ =
                    Collections.emptyList();

            /**
             * Copy-on-write guard. If bit 0x20 is clear, the current list may be shared or
             * immutable, so it is copied into a new ArrayList that this builder then owns.
             */
            private void ensurePropsIsMutable() {
                if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                    props_ = new ArrayList<CommonMsgProto.CommonMsg.Property>(props_);
                    bitField0_ |= 0x00000020;
                }
            }

            /**
             * Null until a nested Property builder is requested. Once it exists, it owns the
             * entries and props_ is null.
             */
            private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder> propsBuilder_;

            /**
             * Returns an unmodifiable view over the plain list, so callers cannot bypass the
             * copy-on-write guard.
             */
            public List<CommonMsgProto.CommonMsg.Property> getPropsList() {
                if (propsBuilder_ == null) {
                    return Collections.unmodifiableList(props_);
                } else {
                    return propsBuilder_.getMessageList();
                }
            }

            public int getPropsCount() {
                if (propsBuilder_ == null) {
                    return props_.size();
                } else {
                    return propsBuilder_.getCount();
                }
            }

            public CommonMsgProto.CommonMsg.Property getProps(int index) {
                if (propsBuilder_ == null) {
                    return props_.get(index);
                } else {
                    return propsBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces the entry at index, which must already exist, or List.set throws. A null
             * value throws NullPointerException.
             */
            public Builder setProps(
                    int index, CommonMsgProto.CommonMsg.Property value) {
                if (propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    props_.set(index, value);
                    onChanged();
                } else {
                    propsBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Builds the given builder and stores the resulting message. Later changes to that
             * builder do not reach this list.
             */
            public Builder setProps(
                    int index, CommonMsgProto.CommonMsg.Property.Builder builderForValue) {
                if (propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    props_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    propsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends one entry at the end, copying the list first if it is shared.
             */
            public Builder addProps(CommonMsgProto.CommonMsg.Property value) {
                if (propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    props_.add(value);
                    onChanged();
                } else {
                    propsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, shifting later entries up. The index may equal the current count
             * to append.
             */
            public Builder addProps(
                    int index, CommonMsgProto.CommonMsg.Property value) {
                if (propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    props_.add(index, value);
                    onChanged();
                } else {
                    propsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addProps(
                    CommonMsgProto.CommonMsg.Property.Builder builderForValue) {
                if (propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    props_.add(builderForValue.build());
                    onChanged();
                } else {
                    propsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addProps(
                    int index, CommonMsgProto.CommonMsg.Property.Builder builderForValue) {
                if (propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    props_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    propsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends every element of values, in iteration order, after making the list private.
             */
            public Builder addAllProps(
                    Iterable<? extends CommonMsgProto.CommonMsg.Property> values) {
                if (propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, props_);
                    onChanged();
                } else {
                    propsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Drops the list back to the shared empty list and clears bit 0x20, or clears the
             * field builder if one is active.
             */
            public Builder clearProps() {
                if (propsBuilder_ == null) {
                    props_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                } else {
                    propsBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes the entry at index and shifts the rest down. An out-of-range index throws.
             */
            public Builder removeProps(int index) {
                if (propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    props_.remove(index);
                    onChanged();
                } else {
                    propsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches props to field-builder mode if needed and returns the live nested builder
             * for index. Its changes show up in later builds.
             */
            public CommonMsgProto.CommonMsg.Property.Builder getPropsBuilder(
                    int index) {
                return getPropsFieldBuilder().getBuilder(index);
            }

            public CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(
                    int index) {
                if (propsBuilder_ == null) {
                    return props_.get(index);
                } else {
                    return propsBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * In field-builder mode, entries may be builders or messages. Otherwise it gives an
             * unmodifiable view of the plain list.
             */
            public List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder>
            getPropsOrBuilderList() {
                if (propsBuilder_ != null) {
                    return propsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(props_);
                }
            }

            /**
             * Appends a new entry starting from Property's default instance and returns its
             * builder for filling in.
             */
            public CommonMsgProto.CommonMsg.Property.Builder addPropsBuilder() {
                return getPropsFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.Property.getDefaultInstance());
            }

            public CommonMsgProto.CommonMsg.Property.Builder addPropsBuilder(
                    int index) {
                return getPropsFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.Property.getDefaultInstance());
            }

            public List<CommonMsgProto.CommonMsg.Property.Builder>
            getPropsBuilderList() {
                return getPropsFieldBuilder().getBuilderList();
            }

            /**
             * Switches props to field-builder mode on first call. The builder receives the current
             * list and whether this builder owns it, so it knows if a copy is needed.
             */
            private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder>
            getPropsFieldBuilder() {
                if (propsBuilder_ == null) {
                    propsBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder>(
                            props_,
                            ((bitField0_ & 0x00000020) == 0x00000020),
                            getParentForChildren(),
                            isClean());
                    // The list now belongs to propsBuilder_. Clearing props_ makes every later
                    // access go through the builder.
                    props_ = null;
                }
                return propsBuilder_;
            }

            /**
             * Actions follow the same plain-list and field-builder scheme as props, with ownership
             * bit 0x40.
             */
            private List<CommonMsgProto.CommonMsg.Action> actions_ =
                    Collections.emptyList();

            /**
             * Copies the actions list into a private ArrayList the first time it is changed after
             * being shared.
             */
            private void ensureActionsIsMutable() {
                if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                    actions_ = new ArrayList<CommonMsgProto.CommonMsg.Action>(actions_);
                    bitField0_ |= 0x00000040;
                }
            }

            private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Action, CommonMsgProto.CommonMsg.Action.Builder, CommonMsgProto.CommonMsg.ActionOrBuilder> actionsBuilder_;

            public List<CommonMsgProto.CommonMsg.Action> getActionsList() {
                if (actionsBuilder_ == null) {
                    return Collections.unmodifiableList(actions_);
                } else {
                    return actionsBuilder_.getMessageList();
                }
            }

            public int getActionsCount() {
                if (actionsBuilder_ == null) {
                    return actions_.size();
                } else {
                    return actionsBuilder_.getCount();
                }
            }

            public CommonMsgProto.CommonMsg.Action getActions(int index) {
                if (actionsBuilder_ == null) {
                    return actions_.get(index);
                } else {
                    return actionsBuilder_.getMessage(index);
                }
            }

            public Builder setActions(
                    int index, CommonMsgProto.CommonMsg.Action value) {
                if (actionsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionsIsMutable();
                    actions_.set(index, value);
                    onChanged();
                } else {
                    actionsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setActions(
                    int index, CommonMsgProto.CommonMsg.Action.Builder builderForValue) {
                if (actionsBuilder_ == null) {
                    ensureActionsIsMutable();
                    actions_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    actionsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addActions(CommonMsgProto.CommonMsg.Action value) {
                if (actionsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionsIsMutable();
                    actions_.add(value);
                    onChanged();
                } else {
                    actionsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addActions(
                    int index, CommonMsgProto.CommonMsg.Action value) {
                if (actionsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionsIsMutable();
                    actions_.add(index, value);
                    onChanged();
                } else {
                    actionsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addActions(
                    CommonMsgProto.CommonMsg.Action.Builder builderForValue) {
                if (actionsBuilder_ == null) {
                    ensureActionsIsMutable();
                    actions_.add(builderForValue.build());
                    onChanged();
                } else {
                    actionsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addActions(
                    int index, CommonMsgProto.CommonMsg.Action.Builder builderForValue) {
                if (actionsBuilder_ == null) {
                    ensureActionsIsMutable();
                    actions_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    actionsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllActions(
                    Iterable<? extends CommonMsgProto.CommonMsg.Action> values) {
                if (actionsBuilder_ == null) {
                    ensureActionsIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, actions_);
                    onChanged();
                } else {
                    actionsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearActions() {
                if (actionsBuilder_ == null) {
                    actions_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                    onChanged();
                } else {
                    actionsBuilder_.clear();
                }
                return this;
            }

            public Builder removeActions(int index) {
                if (actionsBuilder_ == null) {
                    ensureActionsIsMutable();
                    actions_.remove(index);
                    onChanged();
                } else {
                    actionsBuilder_.remove(index);
                }
                return this;
            }

            public CommonMsgProto.CommonMsg.Action.Builder getActionsBuilder(
                    int index) {
                return getActionsFieldBuilder().getBuilder(index);
            }

            public CommonMsgProto.CommonMsg.ActionOrBuilder getActionsOrBuilder(
                    int index) {
                if (actionsBuilder_ == null) {
                    return actions_.get(index);
                } else {
                    return actionsBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends CommonMsgProto.CommonMsg.ActionOrBuilder>
            getActionsOrBuilderList() {
                if (actionsBuilder_ != null) {
                    return actionsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(actions_);
                }
            }

            public CommonMsgProto.CommonMsg.Action.Builder addActionsBuilder() {
                return getActionsFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.Action.getDefaultInstance());
            }

            public CommonMsgProto.CommonMsg.Action.Builder addActionsBuilder(
                    int index) {
                return getActionsFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.Action.getDefaultInstance());
            }

            public List<CommonMsgProto.CommonMsg.Action.Builder>
            getActionsBuilderList() {
                return getActionsFieldBuilder().getBuilderList();
            }

            /**
             * First call moves actions into a RepeatedFieldBuilder and clears the plain list,
             * exactly as for props.
             */
            private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Action, CommonMsgProto.CommonMsg.Action.Builder, CommonMsgProto.CommonMsg.ActionOrBuilder>
            getActionsFieldBuilder() {
                if (actionsBuilder_ == null) {
                    actionsBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Action, CommonMsgProto.CommonMsg.Action.Builder, CommonMsgProto.CommonMsg.ActionOrBuilder>(
                            actions_,
                            ((bitField0_ & 0x00000040) == 0x00000040),
                            getParentForChildren(),
                            isClean());
                    actions_ = null;
                }
                return actionsBuilder_;
            }

            /**
             * Field 8 in the builder. Its presence is bit 0x80 here, which buildPartial maps to
             * 0x20 in the message.
             */
            private Object startId_ = "";

            public boolean hasStartId() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            public String getStartId() {
                Object ref = startId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    startId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getStartIdBytes() {
                Object ref = startId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    startId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setStartId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                startId_ = value;
                onChanged();
                return this;
            }

            public Builder clearStartId() {
                bitField0_ = (bitField0_ & ~0x00000080);
                startId_ = getDefaultInstance().getStartId();
                onChanged();
                return this;
            }

            public Builder setStartIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                startId_ = value;
                onChanged();
                return this;
            }

            private Object widgetId_ = "";

            public boolean hasWidgetId() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            public String getWidgetId() {
                Object ref = widgetId_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    widgetId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getWidgetIdBytes() {
                Object ref = widgetId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    widgetId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setWidgetId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                widgetId_ = value;
                onChanged();
                return this;
            }

            public Builder clearWidgetId() {
                bitField0_ = (bitField0_ & ~0x00000100);
                widgetId_ = getDefaultInstance().getWidgetId();
                onChanged();
                return this;
            }

            public Builder setWidgetIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                widgetId_ = value;
                onChanged();
                return this;
            }

            private Object cid_ = "";

            public boolean hasCid() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            public String getCid() {
                Object ref = cid_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    cid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getCidBytes() {
                Object ref = cid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    cid_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setCid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                cid_ = value;
                onChanged();
                return this;
            }

            public Builder clearCid() {
                bitField0_ = (bitField0_ & ~0x00000200);
                cid_ = getDefaultInstance().getCid();
                onChanged();
                return this;
            }

            public Builder setCidBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                cid_ = value;
                onChanged();
                return this;
            }

            private Object url_ = "";

            public boolean hasUrl() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            public String getUrl() {
                Object ref = url_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    url_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getUrlBytes() {
                Object ref = url_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    url_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                url_ = value;
                onChanged();
                return this;
            }

            public Builder clearUrl() {
                bitField0_ = (bitField0_ & ~0x00000400);
                url_ = getDefaultInstance().getUrl();
                onChanged();
                return this;
            }

            public Builder setUrlBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                url_ = value;
                onChanged();
                return this;
            }

            private Object mmsid_ = "";

            public boolean hasMmsid() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            public String getMmsid() {
                Object ref = mmsid_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    mmsid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getMmsidBytes() {
                Object ref = mmsid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    mmsid_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setMmsid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                mmsid_ = value;
                onChanged();
                return this;
            }

            public Builder clearMmsid() {
                bitField0_ = (bitField0_ & ~0x00000800);
                mmsid_ = getDefaultInstance().getMmsid();
                onChanged();
                return this;
            }

            public Builder setMmsidBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                mmsid_ = value;
                onChanged();
                return this;
            }

            private Object pid_ = "";

            public boolean hasPid() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            public String getPid() {
                Object ref = pid_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    pid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getPidBytes() {
                Object ref = pid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    pid_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setPid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                pid_ = value;
                onChanged();
                return this;
            }

            public Builder clearPid() {
                bitField0_ = (bitField0_ & ~0x00001000);
                pid_ = getDefaultInstance().getPid();
                onChanged();
                return this;
            }

            public Builder setPidBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                pid_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 14. Presence is bit 0x2000 here and 0x800 in the message.
             */
            private int length_;

            public boolean hasLength() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }

            public int getLength() {
                return length_;
            }

            /**
             * Stores any int, including 0 and negatives, and marks the field present.
             */
            public Builder setLength(int value) {
                bitField0_ |= 0x00002000;
                length_ = value;
                onChanged();
                return this;
            }

            public Builder clearLength() {
                bitField0_ = (bitField0_ & ~0x00002000);
                length_ = 0;
                onChanged();
                return this;
            }

            private Object type_ = "";

            public boolean hasType() {
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }

            public String getType() {
                Object ref = type_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getTypeBytes() {
                Object ref = type_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    type_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                type_ = value;
                onChanged();
                return this;
            }

            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00004000);
                type_ = getDefaultInstance().getType();
                onChanged();
                return this;
            }

            public Builder setTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                type_ = value;
                onChanged();
                return this;
            }

            private Object stream_ = "";

            public boolean hasStream() {
                return ((bitField0_ & 0x00008000) == 0x00008000);
            }

            public String getStream() {
                Object ref = stream_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    stream_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getStreamBytes() {
                Object ref = stream_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    stream_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setStream(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                stream_ = value;
                onChanged();
                return this;
            }

            public Builder clearStream() {
                bitField0_ = (bitField0_ & ~0x00008000);
                stream_ = getDefaultInstance().getStream();
                onChanged();
                return this;
            }

            public Builder setStreamBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                stream_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 17. Presence is bit 0x10000 here, the highest of the fields before ads.
             */
            private Object from_ = "";

            public boolean hasFrom() {
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }

            public String getFrom() {
                Object ref = from_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    from_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getFromBytes() {
                Object ref = from_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    from_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setFrom(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                from_ = value;
                onChanged();
                return this;
            }

            public Builder clearFrom() {
                bitField0_ = (bitField0_ & ~0x00010000);
                from_ = getDefaultInstance().getFrom();
                onChanged();
                return this;
            }

            public Builder setFromBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                from_ = value;
                onChanged();
                return this;
            }

            /**
             * Ads follow the same plain-list and field-builder scheme, with ownership bit 0x20000.
             */
            private List<CommonMsgProto.CommonMsg.Ad> ads_ =
                    Collections.emptyList();

            /**
             * Copies the ads list into a private ArrayList before its first change after being
             * shared.
             */
            private void ensureAdsIsMutable() {
                if (!((bitField0_ & 0x00020000) == 0x00020000)) {
                    ads_ = new ArrayList<CommonMsgProto.CommonMsg.Ad>(ads_);
                    bitField0_ |= 0x00020000;
                }
            }

            private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Ad, CommonMsgProto.CommonMsg.Ad.Builder, CommonMsgProto.CommonMsg.AdOrBuilder> adsBuilder_;

            public List<CommonMsgProto.CommonMsg.Ad> getAdsList() {
                if (adsBuilder_ == null) {
                    return Collections.unmodifiableList(ads_);
                } else {
                    return adsBuilder_.getMessageList();
                }
            }

            public int getAdsCount() {
                if (adsBuilder_ == null) {
                    return ads_.size();
                } else {
                    return adsBuilder_.getCount();
                }
            }

            public CommonMsgProto.CommonMsg.Ad getAds(int index) {
                if (adsBuilder_ == null) {
                    return ads_.get(index);
                } else {
                    return adsBuilder_.getMessage(index);
                }
            }

            public Builder setAds(
                    int index, CommonMsgProto.CommonMsg.Ad value) {
                if (adsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAdsIsMutable();
                    ads_.set(index, value);
                    onChanged();
                } else {
                    adsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setAds(
                    int index, CommonMsgProto.CommonMsg.Ad.Builder builderForValue) {
                if (adsBuilder_ == null) {
                    ensureAdsIsMutable();
                    ads_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    adsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAds(CommonMsgProto.CommonMsg.Ad value) {
                if (adsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAdsIsMutable();
                    ads_.add(value);
                    onChanged();
                } else {
                    adsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addAds(
                    int index, CommonMsgProto.CommonMsg.Ad value) {
                if (adsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAdsIsMutable();
                    ads_.add(index, value);
                    onChanged();
                } else {
                    adsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addAds(
                    CommonMsgProto.CommonMsg.Ad.Builder builderForValue) {
                if (adsBuilder_ == null) {
                    ensureAdsIsMutable();
                    ads_.add(builderForValue.build());
                    onChanged();
                } else {
                    adsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addAds(
                    int index, CommonMsgProto.CommonMsg.Ad.Builder builderForValue) {
                if (adsBuilder_ == null) {
                    ensureAdsIsMutable();
                    ads_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    adsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllAds(
                    Iterable<? extends CommonMsgProto.CommonMsg.Ad> values) {
                if (adsBuilder_ == null) {
                    ensureAdsIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, ads_);
                    onChanged();
                } else {
                    adsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearAds() {
                if (adsBuilder_ == null) {
                    ads_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00020000);
                    onChanged();
                } else {
                    adsBuilder_.clear();
                }
                return this;
            }

            public Builder removeAds(int index) {
                if (adsBuilder_ == null) {
                    ensureAdsIsMutable();
                    ads_.remove(index);
                    onChanged();
                } else {
                    adsBuilder_.remove(index);
                }
                return this;
            }

            public CommonMsgProto.CommonMsg.Ad.Builder getAdsBuilder(
                    int index) {
                return getAdsFieldBuilder().getBuilder(index);
            }

            public CommonMsgProto.CommonMsg.AdOrBuilder getAdsOrBuilder(
                    int index) {
                if (adsBuilder_ == null) {
                    return ads_.get(index);
                } else {
                    return adsBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends CommonMsgProto.CommonMsg.AdOrBuilder>
            getAdsOrBuilderList() {
                if (adsBuilder_ != null) {
                    return adsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(ads_);
                }
            }

            public CommonMsgProto.CommonMsg.Ad.Builder addAdsBuilder() {
                return getAdsFieldBuilder().addBuilder(
                        CommonMsgProto.CommonMsg.Ad.getDefaultInstance());
            }

            public CommonMsgProto.CommonMsg.Ad.Builder addAdsBuilder(
                    int index) {
                return getAdsFieldBuilder().addBuilder(
                        index, CommonMsgProto.CommonMsg.Ad.getDefaultInstance());
            }

            public List<CommonMsgProto.CommonMsg.Ad.Builder>
            getAdsBuilderList() {
                return getAdsFieldBuilder().getBuilderList();
            }

            /**
             * First call moves ads into a RepeatedFieldBuilder and clears the plain list.
             */
            private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Ad, CommonMsgProto.CommonMsg.Ad.Builder, CommonMsgProto.CommonMsg.AdOrBuilder>
            getAdsFieldBuilder() {
                if (adsBuilder_ == null) {
                    adsBuilder_ = new RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Ad, CommonMsgProto.CommonMsg.Ad.Builder, CommonMsgProto.CommonMsg.AdOrBuilder>(
                            ads_,
                            ((bitField0_ & 0x00020000) == 0x00020000),
                            getParentForChildren(),
                            isClean());
                    ads_ = null;
                }
                return adsBuilder_;
            }

            /**
             * Field 19, the last field. Presence is bit 0x40000 in the builder.
             */
            private Object hardwareType_ = "";

            public boolean hasHardwareType() {
                return ((bitField0_ & 0x00040000) == 0x00040000);
            }

            public String getHardwareType() {
                Object ref = hardwareType_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    hardwareType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public com.google.protobuf.ByteString
            getHardwareTypeBytes() {
                Object ref = hardwareType_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    hardwareType_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setHardwareType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                hardwareType_ = value;
                onChanged();
                return this;
            }

            public Builder clearHardwareType() {
                bitField0_ = (bitField0_ & ~0x00040000);
                hardwareType_ = getDefaultInstance().getHardwareType();
                onChanged();
                return this;
            }

            public Builder setHardwareTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                hardwareType_ = value;
                onChanged();
                return this;
            }


        }

        static {
            // Built once at class load through the constructor that skips field setup.
            defaultInstance = new PlayRequest(true);
            // Fills in the defaults the noInit constructor left unset, so clearX methods find
            // empty strings here.
            defaultInstance.initFields();
        }

    }

    /**
     * The body is empty, so the registry is returned to the caller unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * Descriptor of the PlayRequest type. It is set by the assigner in the static block below, and
     * the getDescriptor methods read it.
     */
    static Descriptors.Descriptor
            internal_static_msg_PlayRequest_descriptor;
    /**
     * Reflection accessor table for PlayRequest. It is created by the assigner and bound lazily by
     * internalGetFieldAccessorTable.
     */
    static
    GeneratedMessage.FieldAccessorTable internal_static_msg_PlayRequest_fieldAccessorTable;

    /**
     * File-level descriptor, available once the static block below has completed.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static Descriptors.FileDescriptor
            descriptor;

    static {
        String[] descriptorData = {"",
                ""};
        // Callback run once the file descriptor exists. It stores the root and derives the
        // per-message descriptor and accessor table from it.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // PlayRequest is taken as message type 0 of the file.
                        internal_static_msg_PlayRequest_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // Names are in field order, and each one is bound by reflection to
                        // methods. For example, "PlayId" maps to hasPlayId, getPlayId and
                        // setPlayId on the message and builder.
                        internal_static_msg_PlayRequest_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_msg_PlayRequest_descriptor,
                                new String[]{"CurrentTime", "PlayId", "AppId", "Vid", "PushId", "Props", "Actions", "StartId", "WidgetId", "Cid", "Url", "Mmsid", "Pid", "Length", "Type", "Stream", "From", "Ads", "HardwareType",});
                        // Returning null means no extension registry is needed to finish building
                        // the descriptor.
                        return null;
                    }
                };
        // The descriptor strings and CommonMsgProto's file descriptor, the single dependency, are
        // handed to the library. It builds this file's descriptor and then invokes the assigner
        // above.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                CommonMsgProto.getDescriptor(),
                        }, assigner);
    }

}
